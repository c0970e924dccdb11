package com.model;

import java.io.Serializable;

/**
 * 一条留言 (one comment row). Also what com.activity.Comment once called CommentInfo: the list
 * it fills is read back here through ProductInfo.getComments().
 */
public class Comment implements Serializable {
	public String author;
	public String content;
}
