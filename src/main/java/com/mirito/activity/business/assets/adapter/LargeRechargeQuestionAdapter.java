/*
 * Shows question-and-answer pairs in a RecyclerView, one row per entity and a single view type.
 * onCreateViewHolder and onBindViewHolder just delegate to the public createQuestionHolder and
 * bindQuestionHolder, which do the inflation and text binding.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.LargeRechargeQuestioEntity;

import java.util.ArrayList;

/**
 *大额充值
 *常见问题Adapter
 */

public class LargeRechargeQuestionAdapter extends RecyclerView.Adapter {


    private ArrayList<LargeRechargeQuestioEntity> questions;

    /**
     * Keeps the given list by reference; a null list gives zero rows through getItemCount.
     */
    public LargeRechargeQuestionAdapter(ArrayList<LargeRechargeQuestioEntity> questions){
        this.questions = questions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestionHolder((QuestionViewHolder) holder, position);
    }

    public QuestionViewHolder createQuestionHolder(ViewGroup parent, int viewType) {
        // Because the parent passed to inflate is null, the layout_ attributes on the item
        // layout's root are dropped, and RecyclerView assigns the row its own params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_large_recharge_questionl, null);
        return new QuestionViewHolder(itemView);
    }

    public void bindQuestionHolder(QuestionViewHolder holder, int position) {
        // Tags the row with its entity so code holding only the view can get at the data.
        holder.itemView.setTag(questions.get(position));

        LargeRechargeQuestioEntity entity = questions.get(position);

        // Each bind overwrites both texts, so recycled rows never keep the previous entry's
        // question or answer.
        holder.questionView.setText(entity.getQuestion());
        holder.answerView.setText(entity.getAnswer());
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }


    public class QuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView questionView;
        private TextView answerView;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            questionView = (TextView) itemView.findViewById(R.id.tv_question);
            answerView = (TextView) itemView.findViewById(R.id.tv_answer);
        }
    }
}
