package com.bigkoo.pickerview.builder; public class TimePickerBuilder {}
