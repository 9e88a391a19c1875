/*
 * Holds one layer's outer and inner point sets, its tile position and the Path it is drawn with.
 */
package com.autonavi.minimap.map.vmap;

import android.graphics.Path;

import com.autonavi.minimap.map.PointSet;

public final class VMapLayer {

	//图层的质量
	int precision = 2;

	//图层的内部与最外层点集
	PointSet pointsOuter = new PointSet();
	PointSet pointsInner = new PointSet();
	
	//瓦片X与Y坐标
	int tileX, tileY;
	
	//绘制的区域
	Path path = new Path();
	
	/**
	 * 初始化Path
	 */
	public VMapLayer()
	{
		// With WINDING, a point is filled when the outlines wind around it a nonzero net number of
		// times.
		path.setFillType(Path.FillType.WINDING);
	}
}
