/*
 * Holds the app configuration that Gson builds from the data string of a server response, each
 * field filled from the JSON key named in its SerializedName annotation. A key that is absent
 * leaves its field null, and this includes the two Integer version codes.
 */
package com.branora.appinfo;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Represents the data model for app configuration and update information.
 */
public class AppConfigData {

  @SerializedName("appIdentifier")
  public String appIdentifier;
  @SerializedName("latestVersion")
  public String latestVersion;
  @SerializedName("minRequiredVersion")
  public String minRequiredVersion;
  @SerializedName("status")
  public String status;
  @SerializedName("storeId")
  public String storeId;
  @SerializedName("storeUrl")
  public String storeUrl;
  @SerializedName("urlScheme")
  public String urlScheme;
  @SerializedName("developerName")
  public String developerName;
  @SerializedName("developerStoreUrl")
  public String developerStoreUrl;
  @SerializedName("platform")
  public String platform;
  /**
   * Gson reads this with its default date handling, because the builder in AppConfigFetcher sets
   * no date format.
   */
  @SerializedName("maintenanceEndTime")
  public Date maintenanceEndTime;
  @SerializedName("maintenanceMessage")
  public String maintenanceMessage;
  @SerializedName("releaseNotesSimple")
  public String releaseNotesSimple;
  @SerializedName("releaseNotesMarkdown")
  public String releaseNotesMarkdown;
  @SerializedName("latestVersionCode")
  public Integer latestVersionCode;
  @SerializedName("minRequiredVersionCode")
  public Integer minRequiredVersionCode;
  @SerializedName("configDate")
  public Date configDate;
  
  @SerializedName("signature")
  public String signature;

  /**
   * Prints only the identifier, platform and signature, so logs of this object leave out the
   * versions, URLs and messages.
   */
  @Override
  public String toString() {
    return "AppConfigData{" +
           "appIdentifier='" + appIdentifier + '\'' +
           ", platform='" + platform + '\'' +
           ", signature='" + signature + '\'' +
           '}';
  }
}
