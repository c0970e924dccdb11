/*
 * Serializable product record, passed between screens in Intent extras; Comment reads one with
 * getSerializable. It holds counts, text fields and an untyped comment list. Fields are filled by
 * the long constructor or left at defaults by the empty one. The comments list is only set through
 * setComments.
 */
package com.product.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProductInfo implements Serializable {

	public int hotCount, zanCount;
	
	public int commentCount,shareCount,id,score;
    
    String name, author, time, picture, title;
    
    /**
     * Null until setComments is called. Comment stores its live list here, so changes to that list
     * show through getComments.
     */
    ArrayList comments;

    public ProductInfo() {
    }

    /**
     * Parameter names differ from fields: comments sets commentCount, img sets picture, hot sets
     * hotCount, zans sets zanCount. The comments list is left null.
     */
    public ProductInfo(int id, String name, int comments, int shares, String author, String time, String img, int hot, String title, int zans, int score) {
    	this.id = id;
    	this.zanCount = zans;
        this.name = name;
        this.commentCount = comments;
        this.shareCount = shares;
        this.author = author;
        this.time = time;
        this.picture = img;
        this.hotCount = hot;
        this.title = title;
        this.score = score;
    }

	public final ArrayList getComments() {
		return comments;
	}

	public final void setHotCount(int hotCount) {
		this.hotCount = hotCount;
	}

	/**
	 * Stores the reference as given; the list is not copied.
	 */
	public final void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public final int getHotCount() {
		return hotCount;
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public final int getId() {
		return id;
	}

	public final void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public final int getShareCount() {
		return shareCount;
	}

	public final int getZanCount() {
		return zanCount;
	}

	public final String getTitle() {
		return title;
	}

	public final String getAuthor() {
		return author;
	}

	public final String getName() {
		return name;
	}

	public final String getTime() {
		return time;
	}

	public final String getPicture() {
		return picture;
	}

}
