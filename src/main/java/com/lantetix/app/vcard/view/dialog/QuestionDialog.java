/*
 * Shows a campaign together with one randomly chosen quiz question and three radio answers, then
 * reports the outcome to the server. onCreate parses the campaign's question JSON with Gson, picks
 * a question, fills the views and records the checked radio button as 1, 2 or 3 in selectedAnswer.
 * onClickQuestionOk compares that value with the question's correct answer and queues either
 * postInstall or reportWrongAnswer, then dismisses. The reply is therefore shown in a separate
 * dialog. The cancel button only launches the campaign's app and leaves this dialog open.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Random;

import unnamed.DeviceInfo;
import unnamed.AppEvents;
import unnamed.CampaignItem;
import unnamed.Question;
import unnamed.QuestionList;
import unnamed.AppUtils;
import unnamed.DialogHelper;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.bumptech.glide.Glide;

public class QuestionDialog extends Dialog {
    private static final String TAG = QuestionDialog.class.getSimpleName();
    private Activity activity;
    private CampaignItem offer;
    private DecimalFormat coinFormat;
    /**
     * Set once in onCreate and read by onClickQuestionOk.
     */
    private Question currentQuestion;
    /**
     * Stays 0 until a radio button is checked; 1, 2 and 3 stand for answers A, B and C.
     */
    private int selectedAnswer;
    @BindView(R.id.btnOK)
    Button btnQuestionOK;
    @BindView(R.id.btnCancel)
    Button btnQuestionCancel;
    @BindView(R.id.thumbnailQuestion)
    ImageView thumbnail;
    @BindView(R.id.txtNameAppQuestion)
    TextView txtName;
    @BindView(R.id.txtLeftAppInstallQuestion)
    TextView txtLeftAppInstallQuestion;
    @BindView(R.id.txtCoinQuestion)
    TextView txtCoinQuestion;
    @BindView(R.id.txtQuestion)
    TextView txtQuestion;
    @BindView(R.id.grAnswer)
    RadioGroup radioGroupAnswer;
    @BindView(R.id.btnAnswerA)
    RadioButton radioButtonA;
    @BindView(R.id.btnAnswerB)
    RadioButton radioButtonB;
    @BindView(R.id.btnAnswerC)
    RadioButton radioButtonC;

    public QuestionDialog(Activity activity, CampaignItem offer) {
        super(activity);
        this.activity = activity;
        this.offer = offer;
        DecimalFormatSymbols unusualSymbols = DecimalFormatSymbols.getInstance();
        unusualSymbols.setGroupingSeparator('.');
        coinFormat = new DecimalFormat("#,###,###", unusualSymbols);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_question_layout);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Parse question
        Gson jsonParser = new Gson();
        // The whole question list is parsed every time the dialog is created.
        QuestionList questionList = jsonParser.fromJson(offer.getQuestionsJson(), QuestionList.class);
        Random rand = new Random();
        // nextInt needs a positive bound, so the list must contain at least one question. Each
        // question in the list is equally likely.
        int index = rand.nextInt(questionList.getQuestions().size());
        currentQuestion = questionList.getQuestions().get(index);

        Glide.with(getContext())
                .load(offer.getImageUrl())
                .into(thumbnail);
        txtName.setText(Html.fromHtml(
                offer.getName()));
        txtLeftAppInstallQuestion.setText("Còn lại: " + offer.getRemaining());
        // A coin value of 2000 shows as "+2.000C" with the '.' grouping separator.
        txtCoinQuestion.setText("+" + coinFormat.format(offer.getCoin()) + "C");
        txtQuestion.setText(Html.fromHtml(currentQuestion.getContent()));

        radioGroupAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                switch (checkedId) {
                    case R.id.btnAnswerA:
                        selectedAnswer = 1;
                        break;
                    case R.id.btnAnswerB:
                        selectedAnswer = 2;
                        break;
                    case R.id.btnAnswerC:
                        selectedAnswer = 3;
                        break;
                    // Any other id, including -1 when the checks are cleared, leaves the previous
                    // selection unchanged.
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btnOK)
    void onClickQuestionOk() {
        // Without a selection the dialog stays open and nothing is sent.
        if (selectedAnswer == 0) {
            DialogHelper.showMessage(getContext(), "Bạn chưa chọn đáp án.");
            return;
        }

        // The correct answer must use the same 1 to 3 numbering that the radio listener assigns.
        if (selectedAnswer == currentQuestion.getCorrectAnswer()) {
            // User answer correctly
            App.getInstance().getApiService().postInstall("", offer.getId(), 2, "Android",
                    App.getInstance().getCurrentUser().getId(), DeviceInfo.deviceId, DeviceInfo.model)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response != null && response.isSuccessful()) {
                                // Show dialog
                                DialogHelper.showDialog(getContext(), "", response.body(), "Mở App", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppUtils.openApp(getContext(), offer.getPackageName());
                                        dismiss();
                                    }
                                }, null, null);
                                // Unlike OpenAppDialog, the status event is posted as soon as a
                                // 2xx reply arrives, before the user taps anything. A non-2xx
                                // reply shows nothing.
                                EventBus.getDefault().post(new AppEvents.OpenStatusEvent());
                                App.getInstance().loadUser(activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            DialogHelper.showMessage(getContext(), "Lỗi hệ thống, vui lòng quay lại sau.");
                        }
                    });
        } else {
            // A wrong answer sends only the user id, and the server's reply text is shown as a
            // message.
            App.getInstance().getApiService().reportWrongAnswer("",
                    App.getInstance().getCurrentUser().getId())
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response != null && response.isSuccessful()) {
                                // Show dialog
                                DialogHelper.showMessage(getContext(), response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            DialogHelper.showMessage(getContext(), "Lỗi hệ thống, vui lòng quay lại sau.");
                        }
                    });
        }
        // Runs for both right and wrong answers immediately after queuing, before any reply.
        dismiss();
    }

    @OnClick(R.id.btnCancel)
    void onClickQuestionCancel() {
        // Launches the app without dismissing, so the question stays on screen for later.
        AppUtils.openApp(getContext(), offer.getPackageName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
