package cn.addapp.pickers.listeners; public interface OnItemPickListener {}
