package com.albetia.hhbaseutils.imp;

/**
 * 版本更新使用的版本信息
 */
public interface HHVersionImp {
}
