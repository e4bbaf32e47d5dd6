/*
 * Two strings for one FAQ entry, the question title and its answer content, each stored and
 * returned as set.
 */
package com.dranebex.nature.entity;

/**
 * 常见问题：问题和回答
 */
public class Question {

	private String questionTitle;
	private String content;

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
