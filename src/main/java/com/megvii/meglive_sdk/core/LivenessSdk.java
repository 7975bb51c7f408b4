/*
 * Coordinates one face liveness session through a process-wide singleton. startInit, optionally
 * reached through startInitWithOptions, validates its inputs, loads the model and writes a device
 * header into the event log. It then either decodes a supplied config locally (mode 1) or posts a
 * license and config request to the host. startLivenessActivity opens the detection screen chosen
 * by platform and liveness type, and tryBeginDetect guards against overlapping detections.
 * finishInit and finishDetect record the outcome event, upload or save the log, fire each callback
 * once and reset the session fields. Concurrency is guarded by two static volatile flags that are
 * checked and set under the class lock.
 */
package com.megvii.meglive_sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.megvii.action.fmp.liveness.lib.api.DeltaUtil;
import com.megvii.action.fmp.liveness.lib.api.LicenceManager;
import com.megvii.meglive_sdk.data.EventFactory;
import com.megvii.meglive_sdk.data.LivenessConfig;
import com.megvii.meglive_sdk.detect.action.ActionLivenessActivity;
import com.megvii.meglive_sdk.detect.color.FmpColorfulActivity;
import com.megvii.meglive_sdk.detect.fmp.FmpLivenessActivity;
import com.megvii.meglive_sdk.detect.guide.GrantActivity;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.DetectCallbackWithFile;
import com.megvii.meglive_sdk.listener.ImageCallBack;
import com.megvii.meglive_sdk.listener.MirrorImageCallBack;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.LivenessManager;
import com.megvii.meglive_sdk.network.HttpManager;
import com.megvii.meglive_sdk.network.NetworkUtil;
import com.megvii.meglive_sdk.utils.AppInfo;
import com.megvii.meglive_sdk.utils.ConfigUtil;
import com.megvii.meglive_sdk.utils.EventRecorder;
import com.megvii.meglive_sdk.utils.ExceptionUtil;
import com.megvii.meglive_sdk.utils.InfoBuilder;
import com.megvii.meglive_sdk.utils.KeyUtil;
import com.megvii.meglive_sdk.util.FileStorageUtils;
import com.megvii.meglive_sdk.util.Logger;
import com.megvii.meglive_sdk.util.ResourceVerifier;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResourceFinder;
import com.megvii.meglive_sdk.util.RawResourceReader;
import com.megvii.meglive_sdk.utils.ResultCode;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivenessSdk {
    /**
     * Set under the class lock in startInit. finishInit and finishDetect clear it for every result
     * code except REQUEST_FREQUENTLY, so a rejected duplicate call does not release the init that
     * is still running.
     */
    public static volatile boolean isInitializing;
    /**
     * Set by tryBeginDetect. It is cleared at the start of startInit and startInitWithOptions, and
     * by finishDetect for any code other than REQUEST_FREQUENTLY.
     */
    public static volatile boolean isDetecting;
    public Context appContext;
    public String bizToken;
    /**
     * Both detect callbacks are nulled right after they fire, so each callback receives at most
     * one result per registration.
     */
    public DetectCallback detectCallback;
    public DetectCallbackWithFile detectCallbackWithFile;
    public String language;
    private PreCallback preCallback;
    /**
     * Filled from the "advanced_option" entry in startInitWithOptions, sent in the license
     * request, and reset to "" when a detection finishes.
     */
    public String advancedOption = "";
    public String logoFileName = "";
    public long startTime;
    /**
     * Value 1 selects the local-config path, which needs primaryHost, secondaryHost and
     * configData. startInit sets it back to 0 once that path is taken, so the next init uses the
     * host path unless the caller sets it again.
     */
    public int mode = 0;
    public String primaryHost = "";
    public String secondaryHost = "";
    public ImageCallBack imageCallBack = null;
    public MirrorImageCallBack mirrorImageCallBack = null;
    /**
     * Holds only 0, 1 or 2, as enforced by setVerticalCheckType, and is passed to the detection
     * activity.
     */
    public int verticalCheckType = 0;
    /**
     * Base64 text that startInit decodes and then transforms with a key derived from bizToken
     * before parsing it as JSON.
     */
    public String configData = "";

    private LivenessSdk() {
    }

    /**
     * The holder class is initialised on first use, and the JVM makes class initialisation
     * thread-safe, so concurrent callers always get the same single instance.
     */
    public static LivenessSdk getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A null or empty package name leaves any previously stored value unchanged.
     */
    public static void setManifestPackage(Context context, String manifestPackage) {
        if (!TextUtils.isEmpty(manifestPackage)) {
            PreferenceUtil.put(context, "megvii_liveness_manifest_package", manifestPackage);
        }
    }

    public static String getSdkName() {
        return "MegLiveStill 3.5.8A";
    }

    public static String getBuildInfo() {
        return "1d8ddb2081f1ae0d9c73e38840f32fde58a0927b,159,20220407144253";
    }

    // Maps the first 32 characters of the biz token onto a 62-character alphabet to form the configData key.
    private static String toBase62Key(String token) {
        // The token must have at least 32 characters; a shorter one throws
        // StringIndexOutOfBoundsException, which startInit's catch reports as an ILLEGAL_PARAMETER
        // failure for "configData".
        String prefix = token.substring(0, 32);
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < 32; i++) {
            // Each character is XORed with 1 and reduced mod 62 to pick an index, so the key is
            // always 32 characters from this alphabet. For example 'a' (97) becomes 96, and 96 %
            // 62 = 34 gives 'y'; '0' (48) becomes 49, which gives 'N'.
            sb.setCharAt(i, "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNWPQRSTUVWXYZ".charAt((sb.charAt(i) ^ 1) % 62));
        }
        return sb.toString();
    }

    /**
     * Returns the encoded event log once and then empties it, so a second call returns "" until
     * new events are stored; an empty log is returned as "" without encoding.
     */
    public static String consumeCachedResult() {
        String cached = EventRecorder.events;
        if (TextUtils.isEmpty(cached)) {
            return "";
        }
        String encoded = DeltaUtil.encodeJsonStr(cached);
        EventRecorder.events = "";
        return encoded;
    }

    public final void setVerticalCheckType(int checkType) {
        // Any value outside 0..2 falls back to 0; for example 5 is stored as 0.
        if (checkType != 0 && checkType != 1 && checkType != 2) {
            this.verticalCheckType = 0;
        } else {
            this.verticalCheckType = checkType;
        }
    }

    static final class SingletonHolder {
        private static final LivenessSdk instance = new LivenessSdk();
    }

    /**
     * Adds a pass_init or failed_init:msg event and builds the report. On success the report is
     * uploaded only when the config allows it; on any failure it is saved locally instead.
     */
    public final void finishInit(int code, String msg) {
        EventFactory.setProjectName("liveness-sdk");
        EventRecorder.add(code == ResultCode.LIVENESS_FINISH.code ? EventFactory.createEvent("pass_init", this.bizToken, 4) : EventFactory.createEvent("failed_init:" + msg, this.bizToken, 4));
        EventRecorder.getEvents();
        String report = EventRecorder.buildReport(this.appContext);
        if (code == ResultCode.LIVENESS_FINISH.code) {
            if (ConfigUtil.shouldUploadLog(this.appContext)) {
                sendEncryptedResult(report);
            }
        } else {
            FileStorageUtils.saveLog(this.appContext, report);
        }
        // The pre-callback hears the outcome even for REQUEST_FREQUENTLY. For that code the init
        // flag and the callback field are left as they are, while every other code clears both.
        if (this.preCallback != null) {
            this.preCallback.onPreFinish(this.bizToken, code, msg);
        }
        if (code != ResultCode.REQUEST_FREQUENTLY.code) {
            isInitializing = false;
        }
        if (code != ResultCode.REQUEST_FREQUENTLY.code) {
            this.preCallback = null;
        }
    }

    /**
     * Adds a pass_detect or failed_detect:msg event to the log, fires the detect callbacks and
     * then resets the session. Unlike finishInit, a report is sent or saved only when detection
     * fails.
     */
    public final void finishDetect(int code, String msg, String deltaStr) {
        // The fetched events are stored back into the static field before the check. An empty log
        // skips the outcome event and the report, but the callbacks below still run.
        if (!TextUtils.isEmpty(EventRecorder.events = EventRecorder.getEvents())) {
            try {
                JSONArray events = new JSONArray(EventRecorder.events);
                // The project name depends on platform: 1 gives "liveness-sdk" and any other value
                // gives the alternative name. It is set before createEvent so the new event
                // carries it.
                String projectName = ConfigUtil.getPlatform(this.appContext) == 1 ? "liveness-sdk" : "FaceIDZFAC";
                JSONObject event;
                if (code == ResultCode.LIVENESS_FINISH.code) {
                    EventFactory.setProjectName(projectName);
                    event = EventFactory.createEvent("pass_detect", this.bizToken, ConfigUtil.getLivenessType(this.appContext));
                } else {
                    EventFactory.setProjectName(projectName);
                    event = EventFactory.createEvent("failed_detect:" + msg, this.bizToken, ConfigUtil.getLivenessType(this.appContext));
                }
                events.put(event);
                EventRecorder.events = events.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String report = EventRecorder.buildReport(this.appContext);
            if (code != ResultCode.LIVENESS_FINISH.code) {
                if (ConfigUtil.shouldUploadLog(this.appContext)) {
                    sendEncryptedResult(report);
                } else {
                    FileStorageUtils.saveLog(this.appContext, report);
                }
            }
        }
        if (this.detectCallback != null) {
            // An empty delta string reaches the caller as null.
            this.detectCallback.onDetectFinish(this.bizToken, code, msg, "".equals(deltaStr) ? null : deltaStr);
            this.detectCallback = null;
        }
        // finishWithDetectResult may already have fired and nulled this callback with an encoded
        // file, so in that case it is not called a second time with "".
        if (this.detectCallbackWithFile != null) {
            this.detectCallbackWithFile.onDetectFinish(this.bizToken, code, msg, "".equals(deltaStr) ? null : deltaStr, "");
            this.detectCallbackWithFile = null;
        }
        // Session state is kept for REQUEST_FREQUENTLY so the detection already running stays
        // intact. Otherwise the token, options, event buffers and the persisted bizToken are all
        // cleared.
        if (code != ResultCode.REQUEST_FREQUENTLY.code) {
            isDetecting = false;
            isInitializing = false;
            this.language = "";
            this.advancedOption = "";
            this.logoFileName = "";
            Logger.log("onDetectFinish", "failedType=" + msg + ",delta is " + ((deltaStr == null || "".equals(deltaStr)) ? "null" : "not null"));
            this.bizToken = "";
            EventRecorder.clear();
            EventRecorder.events = "";
            EventRecorder.cachedData = "";
            PreferenceUtil.put(this.appContext, "megvii_liveness_bizToken", "");
        }
    }

    public final void startInit(Context context, String token, String lang, String host, String modelPath, PreCallback callback) {
        // Any earlier detection flag is dropped as soon as a new init starts.
        isDetecting = false;
        try {
            // Clears the previous session's events first, so start_init and the header begin a
            // fresh log.
            EventRecorder.clear();
            EventRecorder.events = "";
            EventRecorder.cachedData = "";
            this.preCallback = callback;
            this.bizToken = token;
            this.language = lang;
            // onPreStart runs before any validation, so even a null context produces onPreStart
            // followed by onPreFinish.
            if (callback != null) {
                callback.onPreStart();
            }
            if (context == null) {
                finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "context"));
                return;
            }
            EventFactory.setProjectName("liveness-sdk");
            EventRecorder.add(EventFactory.createEvent("start_init", token, 4));
            if (token == null || "".equals(token)) {
                finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "token"));
                return;
            }
            // The application context is stored because it lives as long as the process, while the
            // singleton outlives any Activity passed in.
            this.appContext = context.getApplicationContext();
            // A caller-supplied model path is verified and persisted. Otherwise the bundled raw
            // "faceidmodel" resource is verified from its bytes, and an empty stored path marks
            // that case.
            if (!TextUtils.isEmpty(modelPath)) {
                if (!ResourceVerifier.verifyAndLoad(this.appContext, modelPath, null)) {
                    finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "modelPath"));
                    return;
                }
                PreferenceUtil.put(this.appContext, "modelPath", modelPath);
            } else {
                byte[] modelBytes = RawResourceReader.readRawResource(this.appContext, ResourceFinder.getInstance(context).findRaw("faceidmodel"));
                if (!ResourceVerifier.verifyAndLoad(this.appContext, null, modelBytes)) {
                    finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "faceidmodel"));
                    return;
                }
                PreferenceUtil.put(this.appContext, "modelPath", "");
            }
            PackageManager packageManager = this.appContext.getPackageManager();
            // Requires either a back or a front camera feature and API 18 (JELLY_BEAN_MR2) or
            // later.
            boolean supported = (packageManager.hasSystemFeature("android.hardware.camera") || packageManager.hasSystemFeature("android.hardware.camera.front")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
            if (!supported) {
                finishWithStatus(ResultCode.MOBILE_PHONE_NOT_SUPPORT);
                return;
            }
            if (lang != null) {
                PreferenceUtil.put(this.appContext, "megvii_liveness_language", lang);
            }
            // Mode 1 needs both hosts and configData, while the default mode needs only host.
            // These checks run before the concurrency lock is taken.
            if (this.mode == 1) {
                if (TextUtils.isEmpty(this.primaryHost)) {
                    finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "host1"));
                    return;
                }
                if (TextUtils.isEmpty(this.secondaryHost)) {
                    finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "host2"));
                    return;
                }
                if (TextUtils.isEmpty(this.configData)) {
                    finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "configData"));
                    return;
                }
            } else if (TextUtils.isEmpty(host)) {
                finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "host"));
                return;
            }
            // The check and the set happen together under the class lock, so of two concurrent
            // inits only one proceeds. The other receives REQUEST_FREQUENTLY, which finishInit
            // does not treat as the end of the running init.
            synchronized (LivenessSdk.class) {
                if (isInitializing) {
                    finishWithStatus(ResultCode.REQUEST_FREQUENTLY);
                    return;
                }
                isInitializing = true;
            }
            PreferenceUtil.put(this.appContext, "megvii_liveness_host", host);
            AppInfo appInfo = new AppInfo(this.appContext);
            EventFactory.setProjectName("liveness-sdk");
            HashMap headerInfo = new HashMap();
            Context infoContext = appInfo.context;
            // The device id is created once and persisted. Base64.DEFAULT appends a newline (a
            // 36-character UUID gives 48 characters plus "\n"), which is why carriage returns,
            // newlines and spaces are stripped before use.
            String zid = (String) PreferenceUtil.get(infoContext, "megvii_liveness_uuid", "");
            if ("".equals(zid)) {
                zid = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
                PreferenceUtil.put(infoContext, "megvii_liveness_uuid", zid);
            }
            headerInfo.put("zid", zid.replaceAll("\r|\n| ", ""));
            headerInfo.put("user_brand", Build.BRAND);
            headerInfo.put("user_model", Build.MODEL);
            headerInfo.put("user_os", "Android_" + Build.VERSION.RELEASE);
            headerInfo.put("sdk_version", getSdkName());
            headerInfo.put("sdk_name", getSdkName());
            headerInfo.put("sdk_type", getSdkName());
            headerInfo.put("log_id", 1);
            headerInfo.put("sdk_language", ConfigUtil.getSdkLanguage(appInfo.context));
            // Platform 1 is reported as "faceid" and any other value as "midas".
            headerInfo.put("platform", ConfigUtil.getPlatform(appInfo.context) == 1 ? "faceid" : "midas");
            headerInfo.put("host_app", appInfo.getHostApp());
            headerInfo.put("host_app_version", appInfo.getHostAppVersion());
            headerInfo.put("biz_token", this.bizToken);
            EventRecorder.add(EventFactory.createHeader(headerInfo));
            String videoKey = "";
            if (this.mode == 1) {
                // Mode is reset before decoding, so a failed decode also leaves the next init on
                // the host path.
                this.mode = 0;
                try {
                    // Bad Base64, a token shorter than 32 characters or malformed JSON all fall
                    // into the catch below and are reported as an invalid configData.
                    byte[] rawConfig = Base64.decode(this.configData, Base64.DEFAULT);
                    byte[] configBytes = new ByteTransformAdapter().transform(toBase62Key(this.bizToken), rawConfig);
                    String configJson = new String(configBytes);
                    JSONObject configObject = new JSONObject(configJson);
                    if (configObject.has("option_code")) {
                        ConfigUtil.setOptionCode(this.appContext, configObject.optInt("option_code", 0));
                    } else {
                        ConfigUtil.setOptionCode(this.appContext, 0);
                    }
                    if (!configObject.has("liveness_config")) {
                        finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "missing_liveness_config"));
                        return;
                    }
                    JSONObject livenessConfig = configObject.getJSONObject("liveness_config");
                    // The video key is taken out before the config is persisted, so the stored
                    // config never contains it; it is passed to the manager instead.
                    videoKey = livenessConfig.optString("encrypt_liveness_video_key", "");
                    livenessConfig.remove("encrypt_liveness_video_key");
                    PreferenceUtil.put(this.appContext, "megvii_liveness_config", livenessConfig.toString());
                    // The presence of an agreement URL selects config type 2, and that type also
                    // requires sls_config. Without the URL the config type is 1.
                    if (configObject.has("sdk_agreement_url")) {
                        PreferenceUtil.put(this.appContext, "megvii_liveness_agreeUrl", configObject.optString("sdk_agreement_url", ""));
                        ConfigUtil.setConfigType(this.appContext, 2);
                        if (!configObject.has("sls_config")) {
                            finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "missing_sls_config"));
                            return;
                        }
                        JSONObject slsConfig = configObject.getJSONObject("sls_config");
                        Logger.log("slsConfig", slsConfig.toString());
                        PreferenceUtil.put(this.appContext, "megvii_sls_config", slsConfig.toString());
                    } else {
                        ConfigUtil.setConfigType(this.appContext, 1);
                    }
                    PreferenceUtil.put(this.appContext, "megvii_liveness_bizToken", this.bizToken);
                } catch (Throwable throwable) {
                    finishInit(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "configData"));
                    throwable.printStackTrace();
                    return;
                }
                EventFactory.setProjectName("liveness-sdk");
                EventRecorder.add(EventFactory.createEvent("start_get_license_and_config", this.bizToken, 4));
                // The local-config path ends by handing the token, both hosts, the advanced option
                // and the video key to the manager, and it never reaches the HTTP request below.
                LivenessManager.getInstance(this.appContext).requestLicenseAndConfig(token, this.primaryHost, this.secondaryHost, this.advancedOption, videoKey);
                return;
            }
            EventFactory.setProjectName("liveness-sdk");
            EventRecorder.add(EventFactory.createEvent("start_get_license_and_config", this.bizToken, 4));
            LivenessManager manager = LivenessManager.getInstance(this.appContext);
            String advanced = this.advancedOption;
            // Each init installs a fresh key, encoder and transform adapter on the shared manager
            // before the request data is built.
            manager.key = KeyUtil.generateKey();
            manager.requestEncoder = new RequestEncoder();
            manager.transformAdapter = new ByteTransformAdapter();
            // Network availability is checked only below API 30 (R); on newer versions the request
            // is attempted regardless.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !NetworkUtil.isNetworkAvailable(manager.context)) {
                LivenessManager.notifyInitResult(ResultCode.NETWORK_ERROR);
                return;
            }
            // The licence library must be initialised before isSupported is queried.
            LicenceManager.init();
            if (!LicenceManager.isSupported()) {
                LivenessManager.notifyInitResult(ResultCode.MOBILE_PHONE_NOT_SUPPORT);
                return;
            }
            // The first argument is 0 when a cache expiry time above 0 is stored, otherwise 1; for
            // example, a stored expiry of 0 sends 1. The request also carries the locally saved
            // log, encoded with a random id.
            String requestData = manager.buildRequestData(ResourceVerifier.getCacheExpireTime(manager.context) > 0L ? 0 : 1,
                    RequestEncoder.encode(UUID.randomUUID().toString(), "MegLiveStill 3.0.0A", FileStorageUtils.readLog(manager.context)),
                    token, advanced);
            if (requestData != null) {
                HttpManager httpManager = HttpManager.getInstance();
                Context managerContext = manager.context;
                LivenessManager.LicenseCallback licenseCallback = new LivenessManager.LicenseCallback(manager, token);
                HashMap params = new HashMap();
                params.put("biz_token", token);
                params.put("data", requestData);
                HashMap headers = new HashMap();
                headers.put("User-Agent", new AppInfo(managerContext).getUserAgent());
                // The path is appended directly to host, so a host ending in "/" produces a double
                // slash.
                httpManager.post(managerContext, host + "/faceid/v3/sdk/internal/get_license_and_config", params, headers, licenseCallback);
                return;
            }
            LivenessManager.notifyInitResult(ResultCode.ILLEGAL_PARAMETER.code,
                    String.format(ResultCode.ILLEGAL_PARAMETER.message, "request_data_is_null"));
        } catch (Throwable throwable) {
            // Any unexpected throwable ends init with LIVENESS_UNKNOWN_ERROR, using the stack
            // trace as the message.
            finishInit(ResultCode.LIVENESS_UNKNOWN_ERROR.code, ExceptionUtil.getStackTrace(throwable));
        }
    }

    /**
     * Applies and persists the optional settings, then delegates to startInit. Values are cast
     * directly: a non-Integer "alert_style" or a non-Boolean "auto_adjust_volume", for example,
     * throws and ends with LIVENESS_UNKNOWN_ERROR before startInit runs.
     */
    public final void startInitWithOptions(Context context, String token, String lang, String host, String modelPath, HashMap<String, Object> optionMap, PreCallback callback) {
        isDetecting = false;
        try {
            if (optionMap != null) {
                if (optionMap.containsKey("advanced_option")) {
                    // String.valueOf turns a null map value into the text "null" rather than
                    // leaving the field empty.
                    String option = String.valueOf(optionMap.get("advanced_option"));
                    this.advancedOption = option;
                    PreferenceUtil.put(context, "advanced_option", option);
                }
                if (optionMap.containsKey("logo_file_name")) {
                    this.logoFileName = String.valueOf(optionMap.get("logo_file_name"));
                }
                if (optionMap.containsKey("alert_style")) {
                    PreferenceUtil.put(context, "dialog_style", ((Integer) optionMap.get("alert_style")).intValue());
                }
                if (optionMap.containsKey("auto_adjust_volume")) {
                    PreferenceUtil.put(context, "auto_adjust_volume", ((Boolean) optionMap.get("auto_adjust_volume")).booleanValue());
                }
                if (optionMap.containsKey("suggest_min_volume")) {
                    PreferenceUtil.put(context, "suggest_volume", ((Integer) optionMap.get("suggest_min_volume")).intValue());
                }
            }
            startInit(context, token, lang, host, modelPath, callback);
        } catch (Throwable throwable) {
            finishInit(ResultCode.LIVENESS_UNKNOWN_ERROR.code, ExceptionUtil.getStackTrace(throwable));
        }
    }

    public final void finishWithStatus(ResultCode result) {
        finishInit(result.code, result.message);
    }

    public final void finishWithDetectResult(ResultCode result, String deltaStr, String encodeFile) {
        // The file callback gets the encoded file only on LIVENESS_FINISH with a non-empty file.
        // Nulling it afterwards stops finishDetect from calling it again with an empty file.
        if (this.detectCallbackWithFile != null && !TextUtils.isEmpty(encodeFile) && result == ResultCode.LIVENESS_FINISH) {
            this.detectCallbackWithFile.onDetectFinish(this.bizToken, result.code, result.message, "".equals(deltaStr) ? null : deltaStr, encodeFile);
            this.detectCallbackWithFile = null;
        }
        finishDetect(result.code, result.message, deltaStr);
    }

    /**
     * Does nothing when no image callback is registered.
     */
    public final void notifyImage(String deltaStr) {
        if (this.imageCallBack != null) {
            this.imageCallBack.onImageCallBack(deltaStr);
        }
    }

    public final void notifyMirrorImage(String deltaStr) {
        if (this.mirrorImageCallBack != null) {
            this.mirrorImageCallBack.onMirrorImageCallBack(deltaStr);
        }
    }

    /**
     * Builds a delta info block with one InfoBuilder form for liveness type 3 and another for all
     * other types. It wraps the report with that block and uploads the bytes to the configured log
     * URL.
     */
    public final void sendEncryptedResult(String report) {
        String deltaInfo;
        if (ConfigUtil.getLivenessType(this.appContext) == 3) {
            deltaInfo = InfoBuilder.build(0, 0, 0.0f, 0.0f, 0.0f, "", 0);
        } else {
            deltaInfo = InfoBuilder.build(0, 3001, null, 0);
        }
        String sdkLog = DeltaUtil.getSdkLog(report, deltaInfo);
        HttpManager httpManager = HttpManager.getInstance();
        Context context = this.appContext;
        httpManager.upload(context, ConfigUtil.getLogUrl(context), sdkLog.getBytes());
    }

    public final void startLivenessActivity() {
        // Protocol status is reset to false before launching. Platform 2 always opens
        // GrantActivity; otherwise liveness type 1, 2 or 3 selects the detection activity, and any
        // other type ends detection with ILLEGAL_PARAMETER.
        int platform = ConfigUtil.getPlatform(this.appContext);
        LivenessConfig config = ConfigUtil.getLivenessConfig(this.appContext);
        ConfigUtil.setProtocolStatus(this.appContext, false);
        if (platform == 2) {
            Intent intent = new Intent(this.appContext, GrantActivity.class);
            intent.putExtra("liveness_type", config.livenessType);
            intent.putExtra("protocol_status", false);
            intent.putExtra("verticalCheckType", this.verticalCheckType);
            intent.putExtra("logoFileName", this.logoFileName);
            intent.putExtra("language", this.language);
            intent.putExtra("videoKey", LivenessManager.getInstance(this.appContext).videoKey);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.appContext.startActivity(intent);
        } else if (config.livenessType == 1) {
            Intent intent = new Intent(this.appContext, FmpLivenessActivity.class);
            intent.putExtra("liveness_type", config.livenessType);
            intent.putExtra("protocol_status", false);
            intent.putExtra("verticalCheckType", this.verticalCheckType);
            intent.putExtra("logoFileName", this.logoFileName);
            intent.putExtra("language", this.language);
            intent.putExtra("videoKey", LivenessManager.getInstance(this.appContext).videoKey);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.appContext.startActivity(intent);
        } else if (config.livenessType == 2) {
            Intent intent = new Intent(this.appContext, ActionLivenessActivity.class);
            intent.putExtra("liveness_type", config.livenessType);
            intent.putExtra("protocol_status", false);
            intent.putExtra("verticalCheckType", this.verticalCheckType);
            intent.putExtra("logoFileName", this.logoFileName);
            intent.putExtra("language", this.language);
            intent.putExtra("videoKey", LivenessManager.getInstance(this.appContext).videoKey);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.appContext.startActivity(intent);
        } else if (config.livenessType == 3) {
            Intent intent = new Intent(this.appContext, FmpColorfulActivity.class);
            intent.putExtra("liveness_type", config.livenessType);
            intent.putExtra("protocol_status", false);
            intent.putExtra("verticalCheckType", this.verticalCheckType);
            intent.putExtra("logoFileName", this.logoFileName);
            intent.putExtra("language", this.language);
            intent.putExtra("videoKey", LivenessManager.getInstance(this.appContext).videoKey);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.appContext.startActivity(intent);
        } else {
            finishDetect(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "livenesstype"), null);
        }
    }

    /**
     * Returns true when a detection is already running, after reporting REQUEST_FREQUENTLY (which
     * leaves isDetecting set). Otherwise it claims the flag and returns false, and callers should
     * proceed only on false.
     */
    public final boolean tryBeginDetect() {
        synchronized (LivenessSdk.class) {
            if (isDetecting) {
                finishWithDetectResult(ResultCode.REQUEST_FREQUENTLY, null, null);
                return true;
            }
            isDetecting = true;
            return false;
        }
    }
}
