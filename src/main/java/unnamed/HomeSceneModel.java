/*
 * Coordinates the home screen's scene list and the running of one scene at a time, passing every
 * outcome to the presenter as result codes through BaseModel's resultSuccess and resultError.
 * Scene list work goes to a SceneListModel2 that shares this model's handler, and each run is a
 * new SceneExecuteModel2 whose status the animation callbacks poll. startExecute has to come
 * before the enlarge and rotate animations, because their end callbacks read executeModel. The
 * executing flag stays set from startExecute until an error is seen or the completion animation
 * ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.scene.base.adapter.HomeSceneAdapter;
import com.tuya.smart.scene.base.model.ISceneModel;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.event.type.SceneListModifyEventModel;
import com.syteno.stencil.utils.AnimationUtil;

public class HomeSceneModel extends BaseModel implements ISceneModel {
    /**
     * Built with mHandler, so its load results (code 1 or error 2) reach the same handler as this
     * model's own results.
     */
    private final SceneListModel2 sceneListModel;
    /**
     * Set by startExecute and cleared by resetExecuting, which runs on a request failure, on any
     * error seen after the rotate animation, and when the completion animation ends.
     */
    private boolean executing;
    /**
     * Null until the first startExecute, then replaced by a new run on every call; onDestroy stops
     * whichever run is current.
     */
    private SceneExecuteModel2 executeModel;

    public HomeSceneModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        sceneListModel = new SceneListModel2(context, mHandler);
    }

    public boolean isExecuting() {
        return executing;
    }

    private void resetExecuting() {
        executing = false;
    }

    /**
     * Does not run anything by itself; it asks the list model to fetch scenes, and the reply
     * arrives later as result 1 or error 2.
     */
    public void executeScene() {
        sceneListModel.loadScenes();
    }

    @Override
    public void onDestroy() {
        // Stops the list request first, then cancels the current run's timeout and event-bus
        // listening if a run was ever started.
        sceneListModel.onDestroy();
        if (executeModel != null) {
            executeModel.stopExecute();
        }
    }

    /**
     * Plays the button's enlarge animation, then checks the run's status once. Only a request
     * failure (markFailed) gives error 21. Every other state gives 17 with the view holder,
     * including a run still in progress and a wrapper failure, because isFailed is false for
     * those.
     */
    public void playEnlargeAnimation(final HomeSceneAdapter.ViewHolder viewHolder) {
        AnimatorSet enlargeAnimator = AnimationUtil.enlargeAnimation(viewHolder.button);
        enlargeAnimator.start();
        enlargeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SceneExecuteModel2.ExecuteStatus sceneExecuteStatus = executeModel.getExecuteStatus();
                if (sceneExecuteStatus.isFailed()) {
                    resetExecuting();
                    resultError(21, sceneExecuteStatus.getErrorCode(), sceneExecuteStatus.getErrorMessage());
                } else {
                    resultSuccess(17, viewHolder);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void playRotateAnimation(final HomeSceneAdapter.ViewHolder viewHolder) {
        // Spins the loading view for 2000 ms, then sorts the run's status into four outcomes.
        Animator rotateAnimator = AnimationUtil.rotateAnimation(viewHolder.loadingView, 2000L);
        rotateAnimator.start();
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SceneExecuteModel2.ExecuteStatus sceneExecuteStatus = executeModel.getExecuteStatus();
                // A finished run gives 18 and leaves executing set, so the completion animation
                // can clear it later. A request failure gives error 21. A wrapper failure gives
                // 22. A run still executing gives 17 again.
                if (sceneExecuteStatus.isFinished()) {
                    resultSuccess(18, viewHolder);
                } else if (sceneExecuteStatus.hasError()) {
                    resetExecuting();
                    if (sceneExecuteStatus.isFailed()) {
                        resultError(21, sceneExecuteStatus.getErrorCode(), sceneExecuteStatus.getErrorMessage());
                    } else {
                        // The payload is a two-element array: index 0 is the view holder and index
                        // 1 is the list of wrappers that failed at timeout.
                        resultSuccess(22, new Object[]{viewHolder, sceneExecuteStatus.getErrorWrappers()});
                    }
                } else {
                    resultSuccess(17, viewHolder);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Type 2 removes by id, type 3 replaces by id, and type 1 replaces by code or adds. Any other
     * type changes nothing, but the list is still republished as result 1. The payload is the list
     * model's own ArrayList, the same object getSceneList returns.
     */
    public void onSceneListModified(SceneListModifyEventModel sceneListModifyEventModel) {
        int type = sceneListModifyEventModel.getType();
        switch (type) {
            case 2:
                sceneListModel.removeScene(sceneListModifyEventModel.getSceneReqBean().getId());
                break;
            case 3:
                sceneListModel.replaceSceneById(sceneListModifyEventModel.getSceneReqBean());
                break;
            case 1:
                // A scene with a non-empty code replaces the cached entry with the same code. If
                // no entry matches, nothing changes and the scene is not appended.
                if (!TextUtils.isEmpty(sceneListModifyEventModel.getSceneReqBean().getCode())) {
                    sceneListModel.replaceSceneByCode(sceneListModifyEventModel.getSceneReqBean());
                } else {
                    sceneListModel.addScene(sceneListModifyEventModel.getSceneReqBean());
                }

                break;
            default:
                break;
        }
        resultSuccess(1, sceneListModel.getSceneList());
    }

    public void playCompleteAnimation(final HomeSceneAdapter.ViewHolder viewHolder) {
        Animator animator = AnimationUtil.completeAnimation(viewHolder.completeView);
        // The listener is attached before start here, so onAnimationStart runs and can show the
        // complete view.
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                ViewAnimationUtil.showCompleteView(viewHolder.completeView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On the success path, the executing flag is cleared here.
                resetExecuting();
                resultSuccess(19, viewHolder);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    /**
     * Raises the flag before the request goes out. executeScene builds the action wrappers, sends
     * the request and arms a 10-second timeout.
     */
    public void startExecute(SceneReqBean sceneReqBean) {
        executing = true;
        executeModel = new SceneExecuteModel2(sceneReqBean);
        executeModel.executeScene();
    }
}
