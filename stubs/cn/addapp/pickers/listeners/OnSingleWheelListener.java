package cn.addapp.pickers.listeners; public interface OnSingleWheelListener {}
