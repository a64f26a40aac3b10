package com.renvenix.golo3.utils;

/**
 * 输入框中的小写字母显示为大写
 */
public class UpperCaseTransformation extends AllCapTransformationMethod {
}
