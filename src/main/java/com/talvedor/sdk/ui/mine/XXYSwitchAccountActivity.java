package com.talvedor.sdk.ui.mine;

import com.talvedor.sdk.ui.XXYWebActivity;

/**
 * 竖屏打开的支付网页(清单中为portrait), 与XXYWebActivity相同
 */
public class XXYSwitchAccountActivity extends XXYWebActivity {
}
