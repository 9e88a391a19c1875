/*
 * Describes one image: its address, thumbnail address, type, sizes and modification time. f_size
 * starts at -1, while the other fields start empty or zero.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_Picture implements Serializable {

	private static final long serialVersionUID = -7409901525808009940L;

	public String f_url = ""; // 图片地址

	public String f_thumb = ""; // 缩略图地址

	public int f_type; // 图片类型

	public int f_size = -1; // 图片大小（字节数）

	public int f_thumbbytes = 0; // 缩略图大小（字节数）

	public String f_last_update = ""; // 上次修改时间

}
