/*
 * Encrypts and decrypts with AES in ECB mode, both for plain byte arrays and for liveness records
 * that pack several files into one encrypted file. encryptRecord writes a 4-byte big-endian
 * length, a JSON description of each file, then the files' bytes back to back. decryptRecord
 * decrypts the whole record into a temp file beside it, reads the length with bytesToInt, parses
 * the JSON, and splits the rest into one output file per entry using each recorded length. Key
 * strings are right-padded to 32 characters before use, and errors are printed and turned into
 * null or a result code rather than thrown.
 */
package com.megvii.meglive_sdk.util;

import com.megvii.meglive_sdk.result.LivenessFile;
import com.megvii.meglive_sdk.result.LivenessFileResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivenessRecordCodec {

    private static final String LOG_TAG = LivenessRecordCodec.class.getSimpleName() + " --> ";

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    // Right-pads the key with the suffix up to 32 characters
    private static String padKey(String str, String suffix) {
        int length = str.length();
        int i = 32;
        if (length < i) {
            StringBuilder result = new StringBuilder();
            result.append(str);
            // One suffix is added per missing character, so a one-character suffix gives exactly
            // 32: "abc" gains 29 "0"s. Strings of 32 or more characters come back unchanged.
            int len = length;
            while (len < i) {
                result.append(suffix);
                len++;
            }
            str = result.toString();
        }
        return str;
    }

    /**
     * Shared by encryptRecord and decryptRecord; if the transformation or the key is rejected, it
     * logs and returns null.
     */
    private static Cipher createCipher(String key, int mode) {
        try {
            SecretKeySpec secretKeySpec = createKeySpec(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(mode, secretKeySpec);
            return cipher;
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    private static SecretKeySpec createKeySpec(String key) {
        String paddedKey = padKey(key, "0");
        // A 32-character ASCII key gives 32 bytes, an AES-256 key; multi-byte UTF-8 characters
        // make the byte array longer than 32.
        return new SecretKeySpec(paddedKey.getBytes(UTF8_CHARSET), "AES");
    }

    /**
     * One-shot encryption of the whole array with the padded key; returns null on any failure.
     */
    public static byte[] encrypt(byte[] bytes, String encryptKey) {
        try {
            SecretKeySpec keySpec = createKeySpec(encryptKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder error = new StringBuilder(LOG_TAG);
            error.append(e);
            return null;
        }
    }

    /**
     * Reverses encrypt when given the same key string; any failure, such as a padding error,
     * returns null.
     */
    public static byte[] decrypt(byte[] bytes, String decryptKey) {
        try {
            SecretKeySpec keySpec = createKeySpec(decryptKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder error = new StringBuilder(LOG_TAG);
            error.append(e);
            return null;
        }
    }

    /**
     * Accepts null, so cleanup paths can call it for every stream whether or not it was opened.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    private static void logError(Exception error) {
        error.printStackTrace();
        StringBuilder message = new StringBuilder(LOG_TAG);
        message.append(error);
    }

    /**
     * Only existing files are listed and copied, so the metadata entries and the appended bytes
     * stay in the same order with matching lengths; paths that don't exist are dropped.
     */
    public static File encryptRecord(String livenessType, List<LivenessFile> files, String outputDir, String outputName, String secretKey) {
        CipherOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            List<File> sourceFiles = new ArrayList<>();
            JSONObject metadata = new JSONObject();
            metadata.put("livenessType", livenessType);

            JSONArray fileArray = new JSONArray();
            for (LivenessFile info : files) {
                File file = new File(info.getPath());
                if (file.exists()) {
                    sourceFiles.add(file);
                    JSONObject fileInfo = new JSONObject();
                    fileInfo.put("length", file.length());
                    fileInfo.put("fileType", info.getFileType());
                    fileInfo.put("actionType", info.getActionType());
                    fileArray.put(fileInfo);
                }
            }
            metadata.put("file", fileArray);

            String metadataStr = metadata.toString();
            Logger.logInfo("RecordFinish", "jsonRecord=" + metadataStr);

            File outputDirectory = new File(outputDir);
            if (!outputDirectory.exists()) {
                outputDirectory.mkdirs();
            }
            File result = new File(outputDirectory, outputName);
            // Removes any earlier output with the same name before writing.
            if (result.exists()) {
                result.delete();
            }

            Cipher cipher = createCipher(secretKey, Cipher.ENCRYPT_MODE);
            outputStream = new CipherOutputStream(new FileOutputStream(result), cipher);

            byte[] metadataBytes = metadataStr.getBytes();
            Logger.logWarning("RecordFinish", "de jsonLength :" + metadataBytes.length);
            Logger.logWarning("RecordFinish", "de jsonString :" + metadataStr);

            // Record layout: 4-byte big-endian metadata length, JSON metadata, then the raw file contents
            int metadataLen = metadataBytes.length;
            // For example, 300 bytes of JSON are written as 0, 0, 1, 44; bytesToInt turns them
            // back into 300.
            outputStream.write(new byte[]{(byte) (metadataLen >>> 24), (byte) (metadataLen >>> 16), (byte) (metadataLen >>> 8), (byte) metadataLen});
            outputStream.write(metadataBytes);

            // Copies each file in 100 KB reads, in list order, closing each input before opening
            // the next.
            byte[] buffer = new byte[102400];
            Iterator<File> fileIt = sourceFiles.iterator();
            while (fileIt.hasNext()) {
                inputStream = new FileInputStream(fileIt.next());
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }
                closeQuietly(inputStream);
            }

            outputStream.flush();
            // Closing the CipherOutputStream finishes the cipher and writes the last padded block;
            // the file cannot be decrypted without it.
            outputStream.close();
            return result;
        } catch (Exception e) {
            logError(e);
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            return null;
        }
    }

    /**
     * Reads the four bytes big-endian. The & 255 stops sign extension, so a byte 0xFF adds 255
     * rather than -1; for example, {0,0,1,44} gives 1*256+44 = 300.
     */
    public static int bytesToInt(byte[] bytes) {
        return ((bytes[3] & 255) << 0) | ((bytes[0] & 255) << 24) | ((bytes[1] & 255) << 16) | ((bytes[2] & 255) << 8);
    }

    /**
     * Sets result code 1000 when the record has a file array and every entry was written, 3000
     * when that array is missing or the JSON fails to parse, and 2000 for I/O or any other error.
     */
    public static LivenessFileResult decryptRecord(File encryptedFile, String secretKey) {
        LivenessFileResult fr = new LivenessFileResult();
        FileInputStream inFis = null;
        CipherOutputStream cos = null;
        FileInputStream tfis = null;
        FileOutputStream fos = null;
        try {
            Cipher cipher = createCipher(secretKey, Cipher.DECRYPT_MODE);
            inFis = new FileInputStream(encryptedFile);
            String parent = encryptedFile.getParent();
            // The decrypted plaintext goes to "temp" in the same directory, replacing any earlier
            // one, so it can then be read in order.
            File tempFile = new File(parent, "temp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            cos = new CipherOutputStream(new FileOutputStream(tempFile), cipher);
            int temp;
            byte[] bytes = new byte[102400];
            while ((temp = inFis.read(bytes)) >= 0) {
                cos.write(bytes, 0, temp);
            }
            // Closing finishes the cipher so the final block reaches the temp file before it is
            // read.
            cos.flush();
            cos.close();
            closeQuietly(inFis);
            tfis = new FileInputStream(tempFile);
            byte[] lengthBytes = new byte[4];
            tfis.read(lengthBytes);
            // Sized from the length prefix; after this read, the stream sits at the first file's
            // bytes.
            byte[] metadataBytes = new byte[bytesToInt(lengthBytes)];
            tfis.read(metadataBytes);
            JSONObject jsonObject = new JSONObject(new String(metadataBytes));
            fr.setLivenessType(String.valueOf(jsonObject.optString("livenessType")));
            JSONArray arrayFile = jsonObject.optJSONArray("file");
            if (arrayFile != null) {
                LivenessFile[] livenessFiles = new LivenessFile[arrayFile.length()];
                for (int i = 0; i < arrayFile.length(); i++) {
                    JSONObject fileInfo = arrayFile.getJSONObject(i);
                    String fileType = fileInfo.optString("fileType", "");
                    String actionType = fileInfo.optString("actionType", "");
                    int remaining = fileInfo.optInt("length");
                    String fileName;
                    // Image entries become image1.jpg, image2.jpg and so on, by position in the
                    // array; any other type is written as video.mp4.
                    if ("image".equals(fileType)) {
                        fileName = "image" + (i + 1) + ".jpg";
                    } else {
                        fileName = "video.mp4";
                    }
                    // The buffer is never larger than the bytes left for this entry, so no read
                    // takes the next entry's data. For 250000 bytes, two 102400 reads leave 45200,
                    // the buffer shrinks to 45200, and the last read brings remaining to 0. A
                    // length of 0 gives an empty buffer, read returns 0, and the loop stops.
                    int bufferSize = 102400;
                    byte[] bytesTemp;
                    if (bufferSize < remaining) {
                        bytesTemp = new byte[bufferSize];
                    } else {
                        bytesTemp = new byte[remaining];
                    }
                    File outFile = new File(parent, fileName);
                    if (outFile.exists()) {
                        boolean deleted = outFile.delete();
                        Logger.logWarning("recordFinish", "file delete " + outFile.getPath() + ":" + deleted);
                    }
                    fos = new FileOutputStream(outFile);
                    while ((temp = tfis.read(bytesTemp)) >= 0) {
                        fos.write(bytesTemp, 0, temp);
                        remaining -= temp;
                        if (remaining == 0) {
                            break;
                        } else if (remaining < bufferSize) {
                            bytesTemp = new byte[remaining];
                        }
                    }
                    fos.flush();
                    fos.close();
                    livenessFiles[i] = new LivenessFile(outFile.getAbsolutePath(), fileType, actionType);
                }
                fr.setLivenessFiles(livenessFiles);
                fr.setResultCode(1000);
            } else {
                fr.setResultCode(3000);
            }
            closeQuietly(tfis);
            // The temp file is removed only when parsing reaches this point.
            if (tempFile.exists()) {
                tempFile.delete();
                return fr;
            }
            return fr;
        } catch (IOException e) {
            e.printStackTrace();
            fr.setResultCode(2000);
            return fr;
        } catch (JSONException e1) {
            e1.printStackTrace();
            fr.setResultCode(3000);
            return fr;
        } catch (Exception e2) {
            fr.setResultCode(2000);
            return fr;
        } finally {
            // Closes every stream again; closeQuietly accepts null and already-closed streams.
            closeQuietly(inFis);
            closeQuietly(cos);
            closeQuietly(tfis);
            closeQuietly(fos);
        }
    }
}
