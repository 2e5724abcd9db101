/*
 * A single-method contract for building an HHVersionImp from the implementer's own data.
 */
package com.albetia.hhbaseutils.model;

import com.albetia.hhbaseutils.imp.HHVersionImp;

/**
 * 将接口返回的版本信息转换为版本更新使用的版本信息
 */
public interface HHVersionConvertImp {
    HHVersionImp convertToVersionModel();
}
