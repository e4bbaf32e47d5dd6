/*
 * Shows question titles in a list, one text row each. setData keeps the list non-null, changeData
 * replaces it, appendData adds to it, and both refresh the view. getView reuses rows through a
 * holder kept in each view's tag.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Question;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {

	private ArrayList<Question> questions;
	private Context mContext;

	/**
	 * Null becomes an empty list, so the count and item lookups never need a null check.
	 */
	private void setData(ArrayList<Question> data) {
		if (data == null) {
			this.questions = new ArrayList<Question>();
		} else {
			this.questions = data;
		}
	}

	public void changeData(ArrayList<Question> data) {
		this.setData(data);
		this.notifyDataSetChanged();
	}

	/**
	 * Adds to the stored list in place, which may be the caller's list. A null argument still
	 * refreshes the view.
	 */
	public void appendData(ArrayList<Question> data) {
		if (data != null) {
			this.questions.addAll(data);
		}
		this.notifyDataSetChanged();
	}
	public QuestionAdapter(Context mContext,ArrayList<Question> data) {
		this.mContext = mContext;
		this.setData(data);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	/**
	 * Returns the typed entity, which getView uses directly for the title.
	 */
	@Override
	public Question getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		ViewHold vh;
		if (cv == null) {
			cv = View.inflate(mContext, R.layout.item_question, null);
			vh = new ViewHold();
			vh.mTextView = (TextView) cv.findViewById(R.id.tv_question_title);
			cv.setTag(vh);
		} else {
			vh = (ViewHold) cv.getTag();
		}
		Question question = getItem(position);
		vh.mTextView.setText(question.getQuestionTitle());
		return cv;
	}

	class ViewHold {
		TextView mTextView;
	}

}
