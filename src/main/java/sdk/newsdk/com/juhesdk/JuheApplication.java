/*
 * Application entry point; onCreate only runs the ChannelsdkApplication setup and adds nothing.
 */
package sdk.newsdk.com.juhesdk;

import com.channelsdk.ChannelsdkApplication;

/**
 * @Description app入口
 */
public class JuheApplication extends ChannelsdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
