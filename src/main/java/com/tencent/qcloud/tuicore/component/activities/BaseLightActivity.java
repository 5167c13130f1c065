package com.tencent.qcloud.tuicore.component.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * TUI 组件页面基类（浅色主题）
 */
public class BaseLightActivity extends AppCompatActivity {
}
