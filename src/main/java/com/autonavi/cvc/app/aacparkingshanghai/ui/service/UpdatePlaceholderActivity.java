package com.autonavi.cvc.app.aacparkingshanghai.ui.service;

// 下载通知的占位Intent所指向的类
public class UpdatePlaceholderActivity {
	
}
