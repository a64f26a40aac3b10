/*
 * The problem-car list adapter with its tab fixed to "mine"; rows are built the same way.
 */
package com.renvenix.golo3.problemcar.adapter;

import android.content.Context;

/**
 * 我回复过的问题车列表（与问题车列表同样的行）
 */
public class MineProblemCarAdapter extends ProblemCarListAdapter {

	public MineProblemCarAdapter(Context context) {
		super(context, "mine");
	}
}
