package com.bigkoo.pickerview.builder; public class OptionsPickerBuilder {}
