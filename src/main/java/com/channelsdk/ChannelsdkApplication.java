package com.channelsdk;

import android.app.Application;

/**
 * 渠道层的 Application, 本渠道启动时无需额外工作
 */
public class ChannelsdkApplication extends Application {
}
