package com.dranebex.nature.request.more;

/**
 * 删除我的发布请求
 */
public class DeletePublishRequest {
/*
 * int	id	否	int	发布信息Id
int	type	否	int	发布信息类型
long	userId	否	long	用户Id
 */
	private int id;  //否	发布信息Id
	private int type;  //否	发布信息类型
	private long userId;  //否	用户Id

	public DeletePublishRequest(int id, int type, long userId) {
		this.id = id;
		this.type = type;
		this.userId = userId;
	}
}
