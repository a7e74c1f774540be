/*
 * Runs a scratch-card reward dialog. On creation it asks the server for a scratch result for the
 * current user, then acts on the first key found in the JSON reply, checked in the order Success,
 * Needed, Question, Warning. A Success reply puts the prize text under the scratch layer. The
 * other keys show messages or follow-up prompts that end by dismissing this dialog. The network
 * callbacks and the reveal listener share state through the prizeText and alertDialog fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.cooltechworks.views.ScratchTextView;
import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.fragment.TaskFragment;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdRewardDialog extends Dialog {
    /**
     * Holds the follow-up prompt, so that its button handlers, which run later, can dismiss it
     * along with this dialog.
     */
    private AlertDialog alertDialog = null;
    private Activity activity;
    /**
     * Starts empty and is set only by a Success reply, so the reveal popup shows whatever has
     * arrived by the time the card is scratched.
     */
    private String prizeText = "";
    ScratchTextView scratchCard;

    public AdRewardDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The scratch view is looked up from this layout, so it must exist before findViewById
        // runs below.
        this.setContentView(R.layout.dialog_scratc_card_layout);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // The dialog spans the window width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        // Outside touches are ignored until the card has been revealed; onRevealed turns them back
        // on.
        this.setCanceledOnTouchOutside(false);
        this.scratchCard = (ScratchTextView)this.findViewById(R.id.scratchCard);
        // The call is asynchronous and the reveal listener is registered right after it, so the
        // user may start scratching before any reply has filled in the text.
        App.getInstance().getApiService().getScratchResult("", App.getInstance().getCurrentUser().getId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A reply that arrives but is not successful changes nothing, so the dialog stays
                // open with its card blank.
                if(response != null && response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Only the first matching key is handled. A body with none of the four
                        // keys leaves the dialog open and does nothing more.
                        if(jsonObject.has("Success")) {
                            AdRewardDialog.this.prizeText = jsonObject.getJSONObject("Success").getString("message");
                            AdRewardDialog.this.scratchCard.setText(AdRewardDialog.this.prizeText);
                            // Reloads the user after a win so that data derived from the account
                            // reflects the reward.
                            App.getInstance().loadUser(AdRewardDialog.this.activity);
                            // Event parameters are key/value pairs, one row per parameter.
                            String[][] params = new String[][]{{"userID", App.getInstance().getCurrentUser().getId()}, {"result", AdRewardDialog.this.prizeText}};
                            App.getInstance().trackEvent("Scratch", params);
                        } else {
                            String message;
                            if(jsonObject.has("Needed")) {
                                message = jsonObject.getJSONObject("Needed").getString("message");
                                AdRewardDialog.this.alertDialog = DialogHelper.showDialog(AdRewardDialog.this.getContext(), "Thông báo", message, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((TaskFragment)((MainActivity)AdRewardDialog.this.activity).currentFragment).setCurrentPage(2);
                                        AdRewardDialog.this.alertDialog.dismiss();
                                        AdRewardDialog.this.dismiss();
                                    }
                                }, "CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AdRewardDialog.this.alertDialog.dismiss();
                                        AdRewardDialog.this.dismiss();
                                    }
                                });
                            } else if(jsonObject.has("Question")) {
                                message = jsonObject.getJSONObject("Question").getString("message");
                                AdRewardDialog.this.alertDialog = DialogHelper.showDialog(AdRewardDialog.this.getContext(), "Thông báo", message, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK confirms the question with the server. Both dialogs
                                        // stay open until that reply arrives.
                                        App.getInstance().getApiService().confirmScratchQuestion("", App.getInstance().getCurrentUser().getId()).enqueue(new Callback<String>() {
                                            @Override
                                            public void onResponse(Call<String> call, Response<String> response) {
                                                if(response != null && response.isSuccessful()) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response.body());
                                                        if(jsonObject.has("Success")) {
                                                            String message = jsonObject.getJSONObject("Success").getString("message");
                                                            ToastHelper.show(AdRewardDialog.this.getContext(), message);
                                                            App.getInstance().loadUser(AdRewardDialog.this.activity);
                                                        } else if(jsonObject.has("Warning")) {
                                                            String message = jsonObject.getJSONObject("Warning").getString("message");
                                                            ToastHelper.show(AdRewardDialog.this.getContext(), message);
                                                        }

                                                        // Runs after a Success, after a Warning, and also
                                                        // when neither key is present. A JSON error thrown
                                                        // earlier skips these calls, leaving both dialogs
                                                        // open.
                                                        AdRewardDialog.this.alertDialog.dismiss();
                                                        AdRewardDialog.this.dismiss();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onFailure(Call<String> call, Throwable t) {
                                                // On a network failure only this dialog is
                                                // dismissed; the prompt itself stays up.
                                                DialogHelper.showMessage(AdRewardDialog.this.getContext(), "Lỗi hệ thống.");
                                                AdRewardDialog.this.dismiss();
                                            }
                                        });
                                    }
                                }, "CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AdRewardDialog.this.alertDialog.dismiss();
                                        AdRewardDialog.this.dismiss();
                                    }
                                });
                                // The prompt can only be closed through one of its two buttons,
                                // not with back or an outside touch.
                                AdRewardDialog.this.alertDialog.setCancelable(false);
                                AdRewardDialog.this.alertDialog.setCanceledOnTouchOutside(false);
                            } else if(jsonObject.has("Warning")) {
                                message = jsonObject.getJSONObject("Warning").getString("message");
                                DialogHelper.showMessage(AdRewardDialog.this.getContext(), message);
                                // A Warning has no follow-up action, so the message is shown and
                                // the scratch dialog closes at once.
                                AdRewardDialog.this.dismiss();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A malformed body closes the dialog, unlike an unsuccessful response,
                        // which leaves it open.
                        AdRewardDialog.this.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                DialogHelper.showMessage(AdRewardDialog.this.getContext(), "Lỗi hệ thống.");
                AdRewardDialog.this.dismiss();
            }
        });
        this.scratchCard.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float percent) {
                // Once the scratched share reported by the view reaches 0.5, the rest of the card
                // is revealed automatically.
                if(percent >= 0.5F) {
                    scratchTextView.reveal();
                }

            }

            @Override
            public void onRevealed(ScratchTextView scratchTextView) {
                // Repeats the prize text in a popup and then allows the scratch dialog to be
                // closed by touching outside it.
                DialogHelper.create(AdRewardDialog.this.getContext(), AdRewardDialog.this.prizeText).show();
                AdRewardDialog.this.setCanceledOnTouchOutside(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default handling, so back still cancels this dialog.
        super.onBackPressed();
    }
}
