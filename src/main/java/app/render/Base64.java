/*
 * Converts strings to and from Base64 text using a 64-character alphabet built in the static
 * block, and XORs byte arrays with a repeating key. Encoding packs each 3 bytes of the string's
 * default-charset bytes into 4 table characters, padding with '='. Decoding reverses this through
 * DECODE_TABLE, which maps each ASCII code to its alphabet index or to -1.
 */
package app.render;

public final class Base64 {
   public static final char[] ENCODE_TABLE = new char[64];
   public static final byte[] DECODE_TABLE;
   public static String marker;

   public static String decodeBase64(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      // Only whole 4-character groups are accepted; trailing '=' are then stripped, so length
      // counts data characters only.
      if(length % 4 != 0) {
         throw new IllegalArgumentException("Length of encoded input string is not valid.");
      } else {
         while(length > 0 && chars[length - 1] == '=') {
            --length;
         }

         // Each data character carries 6 bits: for "QQ==" length becomes 2, giving 2 * 3 / 4 = 1
         // output byte.
         int outputLength = length * 3 / 4;
         byte[] output = new byte[outputLength];
         int inputPos = 0;
         int outputPos = 0;

         while(inputPos < length) {
            char first = chars[inputPos++];
            char second = chars[inputPos++];
            // Characters missing from the last group are filled with 'A'; their bits only reach
            // bytes at or past outputLength, which the guards below never write.
            char third = 'A';
            if(inputPos < length) {
               third = chars[inputPos++];
            }

            char fourth = 'A';
            if(inputPos < length) {
               fourth = chars[inputPos++];
            }

            // Codes above 127 would index past the 128-entry table. Characters outside the
            // alphabet, such as a '=' inside the data, map to -1 and are rejected next.
            if(first > 127 || second > 127 || third > 127 || fourth > 127) {
               throw new IllegalArgumentException("Illegal character in encoded data.");
            }

            byte firstBits = DECODE_TABLE[first];
            byte secondBits = DECODE_TABLE[second];
            byte thirdBits = DECODE_TABLE[third];
            byte fourthBits = DECODE_TABLE[fourth];
            if(firstBits < 0 || secondBits < 0 || thirdBits < 0 || fourthBits < 0) {
               throw new IllegalArgumentException("Illegal character in encoded data.");
            }

            output[outputPos++] = (byte)(firstBits << 2 | secondBits >>> 4);
            if(outputPos < outputLength) {
               output[outputPos++] = (byte)((secondBits & 15) << 4 | thirdBits >>> 2);
            }

            if(outputPos < outputLength) {
               output[outputPos++] = (byte)(fourthBits | (thirdBits & 3) << 6);
            }
         }

         return new String(output);
      }
   }

   public static String encodeBase64(String text) {
      byte[] bytes = text.getBytes();
      int length = bytes.length;
      // Number of output characters that carry data; the rest is '=' padding.
      int dataLength = (length * 4 + 2) / 3;
      // Output is padded to whole groups: one input byte gives dataLength 2 and four slots, so the
      // last two become '='.
      char[] output = new char[(length + 2) / 3 * 4];
      int inputPos = 0;
      int outputPos = 0;

      while(inputPos < length) {
         int first = bytes[inputPos++] & 255;
         int second = 0;
         if(inputPos < length) {
            second = bytes[inputPos++] & 255;
         }

         int third = 0;
         if(inputPos < length) {
            third = bytes[inputPos++] & 255;
         }

         char[] table = ENCODE_TABLE;
         output[outputPos++] = table[first >>> 2];
         output[outputPos++] = table[(first & 3) << 4 | second >>> 4];
         output[outputPos] = outputPos < dataLength ? table[(second & 15) << 2 | third >>> 6] : '=';
         ++outputPos;
         output[outputPos] = outputPos < dataLength ? table[third & 63] : '=';
         ++outputPos;
      }

      return new String(output);
   }

   /**
    * Key bytes repeat across the input, so with a 2-byte key, input index 5 is XORed with key[1];
    * output must be at least as long as input.
    */
   public static void xorInto(byte[] input, byte[] output, byte[] key) {
      for(int offset = 0; offset < input.length; offset += key.length) {
         for(int keyIndex = 0; keyIndex < key.length && (offset + keyIndex) < input.length; ++keyIndex) {
            int position = offset + keyIndex;
            output[position] = (byte)(input[position] ^ key[keyIndex]);
         }
      }

   }

   static {
      // Alphabet order: z down to a at indexes 0 to 25, A to Z at 26 to 51, '/' at 52, digits at
      // 53 to 62 and '+' at 63.
      int position = 0;

      for(int letter = 122; letter >= 97; --letter) {
         ENCODE_TABLE[position] = (char)letter;
         ++position;
      }

      for(int letter = 65; letter <= 90; ++letter) {
         ENCODE_TABLE[position] = (char)letter;
         ++position;
      }

      ENCODE_TABLE[position] = '/';
      ++position;

      for(int digit = 48; digit <= 57; ++digit) {
         ENCODE_TABLE[position] = (char)digit;
         ++position;
      }

      ENCODE_TABLE[position] = '+';
      DECODE_TABLE = new byte[128];

      // Every code starts at -1 so that only alphabet characters decode; the next loop inverts
      // ENCODE_TABLE.
      for(int index = 0; index < DECODE_TABLE.length; ++index) {
         DECODE_TABLE[index] = -1;
      }

      for(int index = 0; index < 64; ++index) {
         DECODE_TABLE[ENCODE_TABLE[index]] = (byte)index;
      }

      marker = "kstr";
   }
}
