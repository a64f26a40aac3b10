package com.bigkoo.pickerview.view; public class OptionsPickerView {}
