package app.ui.main;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.bean.SlamResult;
import com.quasavex.mrc.business.lanserver.ConnectManager;
import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.CommonUtils;

import app.recorder.control.ArEngineApi;
import app.recorder.control.MatrixListener;
import app.shared.utils.json.JsonUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

/**
 * State of the calibration page: the tip under the camera view, the caution tip, the calibration
 * result collected from the headset and the AR engine, and the page's clicks.
 */
public final class CalibrationPageData {
    /** Command that hands the finished calibration to the headset. */
    public static final int COMMAND_RESULT = 802;

    public final MainVM mainVM;
    public final MutableLiveData<String> optionTip = new MutableLiveData<>();
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> cautionTipVisible = new MutableLiveData<>(View.VISIBLE);
    public final SlamResult slamResult = new SlamResult();
    public final SlamMessageHandler messageListener = new SlamMessageHandler(this);
    public final Lazy<ArEngineApi> arEngineApi;
    public final Lazy<MatrixListener> matrixListener =
            LazyKt.lazy(() -> new CameraIntrinsicsListener(this));
    public int stepIndex = -1;
    public boolean gameSwitchEnabled;
    /** Focal length of the phone camera in pixels, from its field of view. */
    public double intrinsicParam;
    public ThreadUtils.Task<String> snCheckTask;

    public CalibrationPageData(MainVM mainVM) {
        this.mainVM = mainVM;
        // Read on first use: lanServer is set once the recorder is built.
        this.arEngineApi = LazyKt.lazy(() -> mainVM.lanServer);
        optionTip.setValue(CommonUtils.INSTANCE.getResString(R.string.phone_clibration_tips).replace("%s", "0"));
    }

    public static void updateProgress(CalibrationPageData data, int value) {
        data.progress.postValue(value);
        data.optionTip.postValue(CommonUtils.INSTANCE.getResString(R.string.phone_clibration_tips)
                .replace("%s", String.valueOf(value)));
    }

    /** Hands the finished calibration to the headset; from then on a game it starts opens recording. */
    public static void sendResult(CalibrationPageData data, String xml) {
        data.gameSwitchEnabled = true;
        data.sendAction(new MrcAction(COMMAND_RESULT, 0, 0, null, xml, 0f, null));
    }

    public void sendAction(MrcAction action) {
        if (ConnectManager.instance == null) {
            ConnectManager.instance = new ConnectManager();
        }
        ConnectManager.instance.send(JsonUtils.toJson(action));
    }

    /** The caution icon opens the guide drawer; the exit icon asks before leaving. */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_calibration_caution) {
            mainVM.resultLiveData.setValue(new Pair<>(0, Boolean.TRUE));
        } else if (id == R.id.iv_calibration_exit) {
            mainVM.showExitDialog();
        }
    }
}
