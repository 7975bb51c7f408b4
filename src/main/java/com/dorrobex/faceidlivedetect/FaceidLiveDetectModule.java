/*
 * Exposes face liveness detection to script code: `jsmethod_getBizToken` signs the API
 * credentials, optionally attaches a local reference image, and asks the remote service for a biz
 * token, and `jsmethod_startDetect` passes that token to the liveness SDK to run detection. The
 * two calls must run in this order, because detection needs the token returned by the first call.
 * The `sign` field set by `jsmethod_getBizToken` is shared with every later request of this
 * instance, including `verify`. Each outcome, whether success or error, goes back to script
 * through `moduleContext.success` as a JSON object whose keys tell the cases apart.
 */
package com.dorrobex.faceidlivedetect;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrobex.faceidlivedetect.Utils.MouleUtil;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.megvii.meglive_sdk.utils.ResultCode;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceidLiveDetectModule extends UZModule {
    private static final String GET_BIZTOKEN_URL = "https://api.megvii.com/faceid/v3/sdk/get_biz_token";
    private static final String SIGN_VERSION = "hmac_sha1";
    private static final String VERIFY_URL = "https://api.megvii.com/faceid/v3/sdk/verify";
    /**
     * Bytes of the optional reference image from the last `jsmethod_getBizToken` call, or null
     * when that call had no readable image.
     */
    private byte[] imageRef;
    private MegLiveManager megLiveManager = MegLiveManager.getInstance();
    /**
     * HMAC signature built in `jsmethod_getBizToken`; it stays empty until that method has passed
     * its key checks at least once.
     */
    private String sign = "";

    public FaceidLiveDetectModule(UZWebView webView) {
        super(webView);
    }

    /**
     * Lets script check that the module is loaded; it replies through `MouleUtil.succes`.
     */
    public void jsmethod_test(UZModuleContext moduleContext) {
        MouleUtil.succes(moduleContext);
    }

    public void jsmethod_getBizToken(final UZModuleContext moduleContext) {
        int type = moduleContext.optInt("type", 0);
        String apiKey = moduleContext.optString("apiKey");
        String apiSecret = moduleContext.optString("apiSecret");
        String userName = moduleContext.optString("userName");
        String idcardNumber = moduleContext.optString("idcardNumber");
        // A missing key or secret only shows a toast and returns, so the script callback never
        // fires in these cases.
        if (TextUtils.isEmpty(apiKey)) {
            Toast.makeText(context(), "apiKey_Android不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(apiSecret)) {
            Toast.makeText(context(), "apiSecret_Android不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 0 when a local reference image was given, 1 otherwise
        int action = 1;
        // Reset so that a call without a path does not reuse the image from an earlier call.
        this.imageRef = null;
        Bitmap image = UZUtility.getLocalImage(makeRealPath(moduleContext.optString("path")));
        if (image != null) {
            this.imageRef = MouleUtil.bitmapToByte(image);
            action = 0;
        }
        String pkg = context().getPackageName();
        // Registers the host package with the SDK before any token request is made.
        this.megLiveManager.setManifestPack(context(), pkg);
        long currentTime = System.currentTimeMillis();
        // signature valid from now for 360 seconds, in Unix seconds
        this.sign = GenerateSign.appSign(apiKey, apiSecret, currentTime / 1000, (360000 + currentTime) / 1000);
        // Type 0 requests the "meglive" liveness mode; any other value falls to "still".
        if (type == 0) {
            getBizToken(moduleContext, "meglive", action, userName, idcardNumber, UUID.randomUUID().toString(), this.imageRef);
        } else {
            getBizToken(moduleContext, "still", action, userName, idcardNumber, UUID.randomUUID().toString(), this.imageRef);
        }
    }

    private void getBizToken(final UZModuleContext moduleContext, String livenessType, int comparisonType, String idcardName, String idcardNumber, String uuid, byte[] imageRef) {
        // Sends the signed token request. The callback always answers script once: either status
        // true with `bizToken`, or status false with the raw body as `msg`.
        HttpRequestManager.getInstance().getBizToken(context(), GET_BIZTOKEN_URL, this.sign, SIGN_VERSION, livenessType, comparisonType, idcardName, idcardNumber, uuid, imageRef, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(responseBody);
                    JSONObject ret = new JSONObject();
                    String bizToken = jsonObj.optString("biz_token");
                    // An absent `biz_token` field gives an empty string here, and the call still
                    // reports status true.
                    Log.e("bizToken", bizToken);
                    ret.put("status", true);
                    ret.put("bizToken", bizToken);
                    moduleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is routed through the failure path with code
                    // 200, so script receives status false and the raw text.
                    onFailure(200, responseBody.getBytes());
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody) {
                Log.w("onFailure", "statusCode=" + statusCode + ",responseBody" + new String(responseBody));
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("status", false);
                    jsonObj.put("msg", new String(responseBody));
                    moduleContext.success(jsonObj, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_startDetect(final UZModuleContext moduleContext) {
        String language = moduleContext.optString("language", "languageCh");
        // Any value other than exactly "languageEn" selects Chinese.
        String lang = TextUtils.equals("languageEn", language) ? "en" : "zh";
        String bizToken = moduleContext.optString("bizToken");
        if (bizToken == null) {
            Toast.makeText(context(), "token获取不成功", Toast.LENGTH_SHORT).show();
            return;
        }
        // Preparation runs first, and real detection starts only from its finish callback.
        this.megLiveManager.preDetect(context(), bizToken, lang, "https://api.megvii.com", new PreCallback() {
            @Override
            public void onPreStart() {
            }

            @Override
            public void onPreFinish(String biz_token, int errorCode, String message) {
                // Only a preparation result of `LIVENESS_FINISH` moves on to detection; any other
                // code falls through to the "prepare error" reply below.
                if (errorCode == ResultCode.LIVENESS_FINISH.code) {
                    // Sets the vertical detection type to 0 on the shared manager before detection
                    // starts.
                    FaceidLiveDetectModule.this.megLiveManager.setVerticalDetectionType(0);
                    FaceidLiveDetectModule.this.megLiveManager.startDetect(new DetectCallback() {
                        @Override
                        public void onDetectFinish(String token, int detectCode, String detectMessage, String data) {
                            if (detectCode == ResultCode.LIVENESS_FINISH.code) {
                                JSONObject ret = new JSONObject();
                                try {
                                    ret.put("bizTokenStr", token);
                                    ret.put("messageStr", detectMessage);
                                    ret.put("data", data);
                                    // Writes the raw detection data to a file and returns that
                                    // path to script along with the inline data.
                                    ret.put("dataFilePath", MouleUtil.saveFile(data.getBytes(), "megliveData"));
                                    moduleContext.success(ret, false);
                                    // Returning here keeps the success path from also sending the
                                    // detect-error reply below.
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            Log.i("liveDetect", "detect error");
                            JSONObject detectErrorRet = new JSONObject();
                            try {
                                detectErrorRet.put("errorCode", detectCode);
                                detectErrorRet.put("messageStr", detectMessage);
                                moduleContext.success(detectErrorRet, false);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                    // Returning here stops this branch from also sending a prepare-error reply;
                    // the detection callback sends the reply instead.
                    return;
                }
                Log.i("liveDetect", "prepare error");
                JSONObject errorRet = new JSONObject();
                try {
                    errorRet.put("errorCode", errorCode);
                    errorRet.put("messageStr", message);
                    moduleContext.success(errorRet, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the token and image to the verify endpoint with the current signature; both outcomes
     * are only logged, and nothing is returned to script.
     */
    private void verify(String bizToken, byte[] imgToken) {
        HttpRequestManager.getInstance().verify(context(), VERIFY_URL, this.sign, SIGN_VERSION, bizToken, imgToken, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                Log.w("result", responseBody);
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody) {
                String result = new String(responseBody);
                Log.w("result", result);
            }
        });
    }

    /**
     * Copies the named asset into a subfolder of the app's external "megvii" files directory and
     * returns the copied file's absolute path, or null if the folder cannot be created or the copy
     * fails.
     */
    private String saveAssets(String fileName, String destination) {
        InputStream is = null;
        FileOutputStream out = null;
        File destFile = new File(context().getExternalFilesDir("megvii"), destination);
        // `mkdirs` is tried only when the folder is missing; if that attempt fails, the method
        // returns before it opens any stream.
        if (!destFile.exists() && !destFile.mkdirs()) {
            return null;
        }
        File watermarkFile = new File(destFile, fileName);
        try {
            byte[] buffer = new byte[1024];
            out = new FileOutputStream(watermarkFile);
            is = context().getAssets().open(fileName);
            int bytesRead;
            // Copies in 1 KB chunks until `read` returns -1 at the end of the asset.
            while ((bytesRead = is.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            return watermarkFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed here on every path, and a failure while closing is only
            // printed.
            try {
                if (out != null) {
                    out.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
