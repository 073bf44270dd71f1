package com.peltelor.app.main;

import androidx.databinding.BindingBuildInfo;

/**
 * Databinding 生成 app module的databinding类
 * Trigger class for the databinding code generator.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
