/*
 * Holds rating-prompt state (preview count, whether the prompt was shown, timestamps, show count
 * and scene strings) in one process-wide instance, loaded from a JSON string stored under
 * rate_config/rate_config_key. getInstance builds it lazily from the application context. Callers
 * then change the public fields directly and call saveConfig to write them back. Saving runs in a
 * Runnable posted to EventBus, so the write happens later and uses the field values as they are
 * when it runs.
 */
package app.prompt;

import app.crypto.StringDecoder;
import event.EventBus;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.r_2;

import org.json.JSONObject;

/**
 * 【五星好评】
 */
public final class RateConfig extends r_2 {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static RateConfig instance = null;

    public int previewCount; //预览次数相关

    /**
     * 是否已经弹出
     */
    public boolean isShowedAsk;

    public long rateTime;

    public long rateShowTime = 0; // 第一个用户进来，这个数值为0

    public int rateShowCount = 0;//弹出5星评论的次数

    public boolean rateFlag = false;

    public String allRateScene = "";

    public String curScene = "";//进入五星评论场景的场景

    public RateConfig(Context paramContext) {
        // A null or empty stored string leaves every field at its declared default.
        String str = r_2.b(paramContext, "rate_config", "rate_config_key");
        if (!TextUtils.isEmpty(str))
            try {
                JSONObject jSONObject = new JSONObject(str);
                this.previewCount = jSONObject.optInt("preview_count", 0);
                this.isShowedAsk = jSONObject.optBoolean("is_showed_ask", false);
                this.rateTime = jSONObject.optLong("rate_time", 0L);
                this.rateShowTime = jSONObject.optLong("rate_show_time", 0L);
                this.rateFlag = jSONObject.optBoolean("", false);
                this.allRateScene = jSONObject.optString("all_rate_scene", "");
                // Goes through setCurScene, which accepts the value here because curScene is still
                // empty.
                setCurScene(jSONObject.optString("cur_scene", ""));
                this.rateShowCount = jSONObject.optInt("rateShowCount", 0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }

    public static RateConfig getInstance(Context paramContext) {
        if (instance == null)
            instance = new RateConfig(paramContext.getApplicationContext());
        return instance;
    }

    public final void saveConfig(Context paramContext) {
        // The save runs later, so any field changes made before the Runnable executes are
        // included.
        EventBus.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(StringDecoder.decode("", ""), RateConfig.this.previewCount);
                    jSONObject.put(StringDecoder.decode("", ""), RateConfig.this.isShowedAsk);
                    jSONObject.put(StringDecoder.decode("", ""), RateConfig.this.rateTime);
                    jSONObject.put(StringDecoder.decode("", ""), RateConfig.this.rateShowTime);
                    jSONObject.put(StringDecoder.decode("", ""), RateConfig.this.rateFlag);
                    jSONObject.put(StringDecoder.decode("", ""), RateConfig.this.allRateScene);
                    jSONObject.put(StringDecoder.decode("", ""), RateConfig.this.curScene);
                    jSONObject.put(StringDecoder.decode("", ""), RateConfig.this.rateShowCount);
                    // Replaces the whole stored string under the same name and key that the
                    // constructor reads.
                    r_2.j(paramContext, jSONObject.toString(), "rate_config", "rate_config_key");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * For example, with curScene "a", a scene of "b" keeps "a", while "" clears it so a new scene
     * can then be set.
     */
    public final void setCurScene(String scene) {
        //已有场景时只允许清空，不允许改成其他场景
        if (TextUtils.isEmpty(this.curScene) || TextUtils.isEmpty(scene))
            this.curScene = scene;
    }
}
