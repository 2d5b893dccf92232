/*
 * Lists quizzes grouped under upload-date headers, showing each quiz's title, date, question
 * count, duration and stage. Row clicks are handed to an OnRowItemClicked listener by position
 * instead of being handled here. When the source is notification, the quiz whose id matches
 * selectedQuizId is drawn in a highlight colour with a bold stage. updateSourceAndId changes that
 * choice and setQuizzes swaps the list, and both redraw every row.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.R;
import com.edu.magmemsb.model.QuizDetails;

import java.util.ArrayList;

public class QuizListAda extends RecyclerView.Adapter<QuizListAda.MaterialViewholder> {
    Context context;
    ArrayList<QuizDetails> quizzes;
    public final String downloadLabel = "download";
    OnRowItemClicked rowClickListener;
    String selectedQuizId;
    String from;

    public QuizListAda(Context context, ArrayList<QuizDetails> quizzes, String from, String selectedQuizId) {
        this.context = context;
        this.quizzes = quizzes;
        this.from = from;
        this.selectedQuizId = selectedQuizId;
    }

    @NonNull
    @Override
    public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_list_row, parent, false);
        return new MaterialViewholder(view);
    }

    public class MaterialViewholder extends RecyclerView.ViewHolder {
        TextView titleView, dateView, descView, stageView, dateMentionView;

        public MaterialViewholder(View view) {
            super(view);
            titleView = view.findViewById(R.id.quiz_title_tv);
            dateView = view.findViewById(R.id.quiz_date_tv);
            descView = view.findViewById(R.id.quiz_small_desc_tv);
            stageView = view.findViewById(R.id.quiz_stage_tv);
            dateMentionView = view.findViewById(R.id.date_mention_tv);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialViewholder viewholder, int position) {
        // The date header is shown only on the first quiz of each upload date
        if (position != 0) {
            // Hidden first so a recycled row loses an old header. Comparing with the previous quiz
            // groups correctly only if quizzes with the same date are adjacent; for dates A, A, B
            // the header shows at positions 0 and 2.
            viewholder.dateMentionView.setVisibility(View.GONE);
            if (!quizzes.get(position).getQuizUploadDate().equals(quizzes.get(position - 1).getQuizUploadDate())) {
                viewholder.dateMentionView.setVisibility(View.VISIBLE);
            }
        } else {
            viewholder.dateMentionView.setVisibility(View.VISIBLE);
        }
        viewholder.dateMentionView.setText(quizzes.get(position).getQuizUploadDate());
        Log.e("title", "--" + quizzes.get(position).getQuizTitle());
        viewholder.titleView.setText(quizzes.get(position).getQuizTitle());
        viewholder.dateView.setText(quizzes.get(position).getQuizUploadDate());
        // For 10 questions and 15 minutes this reads 10Ques - 15 Min, with no space before Ques.
        viewholder.descView.setText(quizzes.get(position).getNoOfQues() + "Ques" +
                " - " + quizzes.get(position).getMinutes() + " Min");
        viewholder.stageView.setText(quizzes.get(position).getQuizStage());
        viewholder.itemView.setTag(position + "");
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = Integer.parseInt(v.getTag().toString());
                // With no listener set, a tap does nothing.
                if (rowClickListener != null) {
                    rowClickListener.onRowClick(clickedPosition);
                }

            }
        });
        int style = Typeface.NORMAL;
        // Both branches set every colour and the stage style, because reused rows would otherwise
        // keep the highlight. from must be non-null, and the id match ignores case.
        if (from.equalsIgnoreCase("notification") && quizzes.get(position).getQuizId().equalsIgnoreCase(selectedQuizId)) {
            viewholder.titleView.setTextColor(Color.parseColor("#6D4A84"));
            viewholder.dateView.setTextColor(Color.parseColor("#6D4A84"));
            viewholder.stageView.setTextColor(Color.parseColor("#6D4A84"));
            style = Typeface.BOLD;
            // The style is applied on top of the current typeface, so only the weight changes.
            viewholder.stageView.setTypeface(viewholder.stageView.getTypeface(), style);

        } else {
            viewholder.titleView.setTextColor(Color.parseColor("#727272"));
            viewholder.dateView.setTextColor(Color.parseColor("#727272"));
            viewholder.stageView.setTextColor(Color.parseColor("#727272"));
            style = Typeface.NORMAL;
            viewholder.stageView.setTypeface(viewholder.stageView.getTypeface(), style);
        }


    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    /**
     * May be set after construction; the click handler reads the field at tap time, so rows
     * already bound use it.
     */
    public void setRowClickListener(OnRowItemClicked rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    public interface OnRowItemClicked {
        void onRowClick(int pos);
    }

    public void updateSourceAndId(String from, String quizId) {
        this.from = from;
        selectedQuizId = quizId;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list reference without copying it, then redraws all rows.
     */
    public void setQuizzes(ArrayList<QuizDetails> quizzes) {
        this.quizzes = quizzes;
        notifyDataSetChanged();

    }
}
