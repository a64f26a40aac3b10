package cn.addapp.pickers.picker; public class SinglePicker {}
