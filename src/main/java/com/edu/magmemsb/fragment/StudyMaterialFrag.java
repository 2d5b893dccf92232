package com.edu.magmemsb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.R;
import com.edu.magmemsb.YouTubePlaylist;
import com.edu.magmemsb.YoutubeActivity;
import com.edu.magmemsb.activity.CurrentAffair;
import com.edu.magmemsb.activity.ExamSyllabus;
import com.edu.magmemsb.activity.ExpectedQuestion;
import com.edu.magmemsb.activity.FavouriteVertical;
import com.edu.magmemsb.activity.GovtSchemes;
import com.edu.magmemsb.activity.JobExamNotification;
import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.SearchOption;
import com.edu.magmemsb.activity.SubjectAct;
import com.edu.magmemsb.model.SubCatCountResultItem;

import java.util.List;

public class StudyMaterialFrag extends Fragment implements MainPage.BindSubCatCountForMaterialPage {
    CardView subjectCv;
    CardView currentAffairCv;
    CardView expectedQuesCv;
    CardView examSyllabusCv;
    CardView examTipsCv;
    CardView schemeCv;
    CardView videoClassCv;
    CardView downloadCv;

     CardView subjectCvLarge;
     CardView currentAffairCvLarge;
     CardView expectedQuesCvLarge;
     CardView examSyllabusCvLarge;
     CardView examTipsCvLarge;
     CardView schemeCvLarge;
     CardView videoClassCvLarge;
     CardView downloadCvLarge;

    TextView subjectCountTv;
    TextView currentAffairCountTv;
    TextView expectedQuesCountTv;
    TextView examSyllabusCountTv;
    TextView jobExamCountTv;
    TextView govtSchemeCountTv;

    String selectedCourseName;
    int selectedCourseId=1;


    @Override
    public void updateSubCatCounts(List<SubCatCountResultItem> subCatCountResultItems) {
        if (subCatCountResultItems != null && subCatCountResultItems.size() > 0) {
            for (int x = 0; x < subCatCountResultItems.size(); x++) {
                String subCatName = subCatCountResultItems.get(x).getSubCategoryName();
                if (subCatName.equals("Subject")) {
                    int subCatCount = subCatCountResultItems.get(x).getUnreadMaterials();
                    if (subCatCount > 0) {
                        subjectCountTv.setVisibility(View.VISIBLE);
                        subjectCountTv.setText("" + subCatCount);
                    } else {
                        subjectCountTv.setVisibility(View.GONE);
                    }
                }
                if (subCatName.equals("Current-Affairs")) {
                    int subCatCount = subCatCountResultItems.get(x).getUnreadMaterials();
                    if (subCatCount > 0) {
                        currentAffairCountTv.setVisibility(View.VISIBLE);
                        currentAffairCountTv.setText("" + subCatCount);
                    } else {
                        currentAffairCountTv.setVisibility(View.GONE);
                    }
                }

                if (subCatName.equals("Government-Schemes")) {
                    int subCatCount = subCatCountResultItems.get(x).getUnreadMaterials();
                    if (subCatCount > 0) {
                        govtSchemeCountTv.setVisibility(View.VISIBLE);
                        govtSchemeCountTv.setText("" + subCatCount);
                    } else {
                        govtSchemeCountTv.setVisibility(View.GONE);
                    }
                }

                if (subCatName.equals("Job-Exam-Notification")) {
                    int subCatCount = subCatCountResultItems.get(x).getUnreadMaterials();
                    if (subCatCount > 0) {
                        jobExamCountTv.setVisibility(View.VISIBLE);
                        jobExamCountTv.setText("" + subCatCount);
                    } else {
                        jobExamCountTv.setVisibility(View.GONE);
                    }
                }

                if (subCatName.equals("Exam Syllabus Tips")) {
                    int subCatCount = subCatCountResultItems.get(x).getUnreadMaterials();
                    if (subCatCount > 0) {
                        examSyllabusCountTv.setVisibility(View.VISIBLE);
                        examSyllabusCountTv.setText("" + subCatCount);
                    } else {
                        examSyllabusCountTv.setVisibility(View.GONE);
                    }
                }

                if (subCatName.equals("Expected-Questions")) {
                    int subCatCount = subCatCountResultItems.get(x).getUnreadMaterials();
                    if (subCatCount > 0) {
                        expectedQuesCountTv.setVisibility(View.VISIBLE);
                        expectedQuesCountTv.setText("" + subCatCount);
                    } else {
                        expectedQuesCountTv.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_study_material, container, false);
        subjectCv=view.findViewById(R.id.subject_cv);
        currentAffairCv=view.findViewById(R.id.current_affair_cv);
        examSyllabusCv=view.findViewById(R.id.exam_syllabus_cv);
        examTipsCv=view.findViewById(R.id.exam_tips_cv);
        expectedQuesCv=view.findViewById(R.id.expected_ques_cv);
        schemeCv=view.findViewById(R.id.scheme_cv);
        videoClassCv=view.findViewById(R.id.video_class_cv);
        downloadCv=view.findViewById(R.id.download_cv);

        subjectCvLarge=view.findViewById(R.id.subject_cv_large);
        currentAffairCvLarge=view.findViewById(R.id.current_affair_cv_large);
        examSyllabusCvLarge=view.findViewById(R.id.exam_syllabus_cv_large);
        examTipsCvLarge=view.findViewById(R.id.exam_tips_cv_large);
        expectedQuesCvLarge=view.findViewById(R.id.expected_ques_cv_large);
        schemeCvLarge=view.findViewById(R.id.scheme_cv_large);
        videoClassCvLarge=view.findViewById(R.id.video_class_cv_large);
        downloadCvLarge=view.findViewById(R.id.download_cv_large);

        subjectCountTv=view.findViewById(R.id.subject_count_tv);
        currentAffairCountTv=view.findViewById(R.id.current_affair_count_tv);
        examSyllabusCountTv=view.findViewById(R.id.exam_syllabus_count_tv);
        jobExamCountTv=view.findViewById(R.id.job_exam_count_tv);
        expectedQuesCountTv=view.findViewById(R.id.expect_ques_count_tv);
        govtSchemeCountTv=view.findViewById(R.id.govt_scheme_count_tv);

        selectedCourseId= GlobalSharedPrefManager.getInstance(getActivity()).getSelMainCat();
        selectedCourseName=GlobalSharedPrefManager.getInstance(getActivity()).getCourseName();

        setHasOptionsMenu(true);
        subjectCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SubjectAct.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        examTipsCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), JobExamNotification.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        examSyllabusCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ExamSyllabus.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        currentAffairCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CurrentAffair.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        expectedQuesCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ExpectedQuestion.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        schemeCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), GovtSchemes.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        videoClassCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), YouTubePlaylist.class);
                startActivity(intent);
            }
        });
        downloadCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), FavouriteVertical.class);
                startActivity(intent);
            }
        });

        subjectCvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SubjectAct.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        examTipsCvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), JobExamNotification.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        examSyllabusCvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ExamSyllabus.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        currentAffairCvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CurrentAffair.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        expectedQuesCvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ExpectedQuestion.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        schemeCvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), GovtSchemes.class);
                intent.putExtra("from","normal");
                startActivity(intent);
            }
        });
        videoClassCvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YouTubePlaylist.class);
                startActivity(intent);
            }
        });
        downloadCvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), FavouriteVertical.class);
                startActivity(intent);
            }
        });

        return view;
    }

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.search_item){
            if(getActivity()!=null)
                startActivity(new Intent(getActivity(), SearchOption.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    
    @Override
    public void onResume() {
        super.onResume();
        if(getActivity()!=null)
            ((MainPage)getActivity()).registerSubCatCountBinder(this);
    }
}
