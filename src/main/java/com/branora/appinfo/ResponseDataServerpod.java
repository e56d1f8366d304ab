/*
 * Gson target for a response wrapping a "data" string and a "signature" string, with a toString
 * for logging.
 */
package com.branora.appinfo;

import com.google.gson.annotations.SerializedName;

// Lớp gốc bao bọc trường "data" và "signature"
public class ResponseDataServerpod {
   @SerializedName("data")
   public String data;
   @SerializedName("signature")
   public String signature;


   @Override
   public String toString() {
       return "ResponseDataServerpod{" +
               "data='" + data + '\'' +
               ", signature='" + signature + '}';
   }
}
