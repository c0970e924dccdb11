/*
 * Loads a photo from a path given in the launching intent, scales it to an analysis copy 600
 * pixels tall with an even width, saves that copy as a JPEG file and keeps the same JPEG in
 * memory, then starts a photo-processing thread and sends message 1. The callback methods chain
 * further work on the shared fields. onResult starts a submit task. onValue either scores a
 * response by channel or starts an analysis task. onText turns landmark JSON into screen points,
 * derives face ratios and part scores, and starts a score task, or falls back to a personality
 * thread. Failures anywhere in that chain send handler message 0. onCreate must finish first,
 * because the callbacks read the analysis size, screen width, device id and JPEG bytes it sets.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmetro.system.AnalysisTask;
import com.belmetro.system.AppStore;
import com.belmetro.system.EyeScoreResult;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.MeterData;
import com.belmetro.system.PersonalityThread;
import com.belmetro.system.PhotoProcessThread;
import com.belmetro.system.ResultCallback;
import com.belmetro.system.ScoreTask;
import com.belmetro.system.SubmitTask;
import com.belmetro.system.TextCallback;
import com.belmetro.system.ValueCallback;

public class new_xiangmeiri extends Activity implements ResultCallback,
        TextCallback, ValueCallback {

    /**
     * Shows the loaded photo; set once in onCreate.
     */
    ImageView picView;
    /**
     * First holds the full decoded photo, then is replaced by the 600-pixel-tall analysis copy,
     * which onDestroy recycles.
     */
    Bitmap bitmap;
    Dialog dialog;
    String saveDir;
    /**
     * Lives only inside onCreate: it receives the in-memory JPEG and is closed and set to null
     * right after its bytes are copied out.
     */
    ByteArrayOutputStream jpegStream;
    /**
     * The analysis copy compressed as JPEG at quality 80; handed to SubmitTask in onResult and to
     * AnalysisTask in onValue.
     */
    byte[] jpegBytes;
    /**
     * Second colon-separated field of an "ok" result in onResult.
     */
    String token;
    /**
     * Third field of an "ok" result, or the text of a channel-1 evaluation in onValue; passed to
     * PersonalityThread when onText gets a short response, and still null there if neither has set
     * it.
     */
    String resultText;
    /**
     * Screen size in pixels; the width is the scale that parsePoint maps landmark percentages onto
     * and that FaceMeasure receives.
     */
    int screenWidth, screenHeight;
    /**
     * Read from the telephony service in onCreate and sent with the JPEG bytes to the submit and
     * analysis tasks.
     */
    String deviceId;
    // 显示图片的宽高
    int displayWidth, displayHeight;
    // 原图的宽高
    int bitmapWidth, bitmapHeight;

    String extraText;

    /**
     * The three part scores are set in onText. For positive ratios each lies in (0, 1], with 1
     * meaning the ratio hit its target.
     */
    float eyeAngleScore = 0; // 双眼内角距与脸宽之比的分值
    float noseScore = 0; // 鼻部分值（鼻翼宽度/鼻长）
    float chinScore = 0; // 鼻底到下巴距离与眉到下巴距离之比的分值
    /**
     * Gender string read from the landmark JSON, also copied into AppStore.gender and passed to
     * ScoreTask.
     */
    String gender;
    /**
     * Intent extra "sex", 0 when absent; only used by the channel-1 evaluation in onValue.
     */
    int sex = 0;

    /**
     * Receives message 0 on any failure, 1 after onCreate has started the photo thread, and 2
     * after a channel-1 score; what each code triggers is decided inside MeiriHandler.
     */
    Handler handler = new MeiriHandler(this);

    /**
     * Starts as the intent's "picpath" extra and is then overwritten in onCreate with the path of
     * the saved analysis JPEG.
     */
    String picPath = "";
    int channel = 0, mouldType = 0; // 渠道与模具类型
    /**
     * Pixel size of the scaled analysis bitmap, so the height is 600 once onCreate has run. Both
     * stay 0 before that, and parsePoint then divides by zero.
     */
    int analysisWidth = 0, analysisHeight = 0;
    /**
     * Maps landmark names to PointF screen positions. onText clears and refills it and stores this
     * same map object in AppStore.landmarks, so a later clear also empties what AppStore holds.
     */
    HashMap landmarks = new HashMap();
    /**
     * Text of the whole-number total from onText, or the channel-1 score from onValue.
     */
    String score = "0";
    /**
     * Starts as "j" and onText switches it to "k" for wide faces; nothing in this class switches
     * it back, so "k" stays for later onText calls.
     */
    String genderCode = "j";

    /**
     * 把数据中的坐标数据整理，加入自定义偏移量使其更进一步贴合在图像上
     */
    private PointF parsePoint(JSONObject point, String pointName) {
        // Converts a landmark given as x and y percentages of the analysis image into a point on
        // the image drawn at screen width, then nudges it by a fixed pixel offset chosen by name
        // prefix. Example: screenWidth 720 and an analysis size of 450x600 give a height of 960,
        // so x=50, y=25 maps to (360, 240), and a mouth point then moves to y 233.
        PointF pointF = new PointF();
        try {
            // 接口返回的坐标为百分比，换算到按屏幕宽度显示的图像上
            final int percent_value = 100;
            final int width = screenWidth;
            // Integer arithmetic keeps the analysis aspect ratio at screen width. A zero
            // analysisWidth throws ArithmeticException, which this catch does not handle, so it
            // reaches the caller's catch.
            final int height = screenWidth * analysisHeight / analysisWidth;

            pointF.x = (float) width * (float) point.getDouble("x")
                    / (float) percent_value;
            pointF.y = (float) point.getDouble("y") * height
                    / (float) percent_value;

            // The checks run in this order and only the first matching prefix applies. Any name
            // matching none of them, such as eye, eyebrow and nose points, gets the 5-pixel upward
            // shift at the end.
            if (pointName.startsWith("mouth")) {
                pointF.y -= 7;
            }
            else if (pointName.startsWith("contour_left")) {
                // Only the final character is read as the contour index, which works for the
                // single-digit names contour_left1 to contour_left9.
                int contour_num = Integer.valueOf(pointName.substring(pointName
                        .length() - 1));
                // Left contour points 1 and 2 move 5 right and 10 up, points 3 to 7 move 10 right
                // and 10 up, and points 8 and 9 move 10 right and 15 up.
                if (contour_num <= 2) {
                    pointF.x += 5;
                    pointF.y -= 10;
                }
                else if (contour_num >= 3 && contour_num <= 7) {
                    pointF.x += 10;
                    pointF.y -= 10;
                }
                else {
                    pointF.x += 10;
                    pointF.y -= 15;
                }
            }
            else if (pointName.startsWith("contour_right")) {
                int contour_num = Integer.valueOf(pointName.substring(pointName
                        .length() - 1));
                // Right contour point 1 moves 5 left and 10 up, points 2 to 4 only move 10 up, and
                // points above 4 move 15 up.
                if (contour_num <= 1) {
                    pointF.x -= 5;
                    pointF.y -= 10;
                }
                else if (contour_num >= 2 && contour_num <= 4) {
                    pointF.y -= 10;
                }
                else if (contour_num > 4) {
                    pointF.y -= 15;
                }
            }
            else if (pointName.startsWith("contour_chin")) {
                pointF.y -= 20;
            }
            else {
                pointF.y -= 5;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return pointF;
    }

    @Override
    public final void onResult(String result) {
        // Expected form is "ok:<token>:<text>", for example "ok:abc:hello". Extra colons split
        // further, so only the third piece becomes resultText. An "ok" with fewer than three
        // pieces throws ArrayIndexOutOfBoundsException out of this method.
        String[] results = result.split(":");
        if (results[0].equals("ok")) {
            Log.v("第一次callbackok", "ok");
            // 记录一些必要的
            token = results[1];
            resultText = results[2];
            // 开始分析任务
            new SubmitTask(this, jpegBytes, deviceId).start();
        }
        else {
            // Any status other than "ok" is reported as failure message 0.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onText(String text) {

        // A response of 20 characters or fewer counts as "no face data" and goes to the fallback
        // below. Anything longer is parsed as JSON, and a parse failure sends message 0.
        if (text.length() > 20) {
            // 解析json中的landmark坐标
            try {
                // Cleared first so points from an earlier response cannot survive into this one.
                landmarks.clear();
                JSONObject json = new JSONObject(text);
                gender = json.getString("gender");
                // Set before the landmarks are parsed, so a failure further down still leaves this
                // new gender in AppStore while the landmarks there are not replaced.
                AppStore.gender = gender;

                // Every lookup on this object uses get, which throws for a missing key, so one
                // absent landmark sends the whole response to the failure path.
                JSONObject c = (JSONObject) json.get("landmark");

                landmarks
                        .put("contour_chin",
                                parsePoint((JSONObject) c.get("contour_chin"),
                                        "contour_chin"));
                // Adds the contour points numbered 1 to 9 on both sides, 18 keys in all.
                for (int i = 1; i <= 9; i++) {
                    landmarks.put("contour_left" + i, parsePoint(
                            (JSONObject) c.get("contour_left" + i),
                            "contour_left" + i));
                    landmarks.put("contour_right" + i, parsePoint(
                            (JSONObject) c.get("contour_right" + i),
                            "contour_right" + i));
                }
                landmarks
                        .put("left_eye_bottom",
                                parsePoint((JSONObject) c.get("left_eye_bottom"),
                                        "left_eye_bottom"));
                landmarks
                        .put("left_eye_center",
                                parsePoint((JSONObject) c.get("left_eye_center"),
                                        "left_eye_center"));

                landmarks.put("left_eye_left_corner", parsePoint(
                        (JSONObject) c.get("left_eye_left_corner"),
                        "left_eye_left_corner"));
                landmarks.put("left_eye_lower_left_quarter", parsePoint(
                        (JSONObject) c.get("left_eye_lower_left_quarter"),
                        "left_eye_lower_left_quarter"));
                landmarks.put("left_eye_lower_right_quarter", parsePoint(
                        (JSONObject) c.get("left_eye_lower_right_quarter"),
                        "left_eye_lower_right_quarter"));
                landmarks
                        .put("left_eye_pupil",
                                parsePoint((JSONObject) c.get("left_eye_pupil"),
                                        "left_eye_pupil"));
                landmarks
                        .put("left_eye_right_corner",
                                parsePoint(
                                        (JSONObject) c
                                                .get("left_eye_right_corner"),
                                        "left_eye_right_corner"));
                landmarks
                        .put("left_eye_top",
                                parsePoint((JSONObject) c.get("left_eye_top"),
                                        "left_eye_top"));
                landmarks.put("left_eye_upper_left_quarter", parsePoint(
                        (JSONObject) c.get("left_eye_upper_left_quarter"),
                        "left_eye_upper_left_quarter"));
                landmarks.put("left_eye_upper_right_quarter", parsePoint(
                        (JSONObject) c.get("left_eye_upper_right_quarter"),
                        "left_eye_upper_right_quarter"));
                landmarks.put("left_eyebrow_left_corner", parsePoint(
                        (JSONObject) c.get("left_eyebrow_left_corner"),
                        "left_eyebrow_left_corner"));
                landmarks.put("left_eyebrow_lower_left_quarter", parsePoint(
                        (JSONObject) c.get("left_eyebrow_lower_left_quarter"),
                        "left_eyebrow_lower_left_quarter"));
                landmarks.put(
                        "left_eyebrow_lower_middle",
                        parsePoint(
                                (JSONObject) c.get("left_eyebrow_lower_middle"),
                                "left_eyebrow_lower_middle"));
                landmarks.put("left_eyebrow_lower_right_quarter", parsePoint(
                        (JSONObject) c.get("left_eyebrow_lower_right_quarter"),
                        "left_eyebrow_lower_right_quarter"));
                // Read from the JSON as "left_eyebrow_right_corner" but stored under
                // "left_eyebro_right_corner", so lookups in the map must use the stored spelling.
                landmarks.put("left_eyebro_right_corner",
                        parsePoint(
                                (JSONObject) c.get("left_eyebrow_right_corner"),
                                "left_eyebro_right_corner"));
                landmarks.put("left_eyebrow_upper_left_quarter", parsePoint(
                        (JSONObject) c.get("left_eyebrow_upper_left_quarter"),
                        "left_eyebrow_upper_left_quarter"));
                landmarks.put(
                        "left_eyebrow_upper_middle",
                        parsePoint(
                                (JSONObject) c.get("left_eyebrow_upper_middle"),
                                "left_eyebrow_upper_middle"));
                landmarks.put("left_eyebrow_upper_right_quarter", parsePoint(
                        (JSONObject) c.get("left_eyebrow_upper_right_quarter"),
                        "left_eyebrow_upper_right_quarter"));
                landmarks
                        .put("mouth_left_corner",
                                parsePoint(
                                        (JSONObject) c.get("mouth_left_corner"),
                                        "mouth_left_corner"));
                landmarks
                        .put("mouth_lower_lip_bottom",
                                parsePoint(
                                        (JSONObject) c.get("mouth_lower_lip_bottom"),
                                        "mouth_lower_lip_bottom"));
                // Adds points numbered 1 to 3 for each of the four lip contours and both nose
                // contours, 18 keys in all.
                for (int i = 1; i <= 3; i++) {
                    landmarks.put("mouth_lower_lip_left_contour" + i,
                            parsePoint(
                                    (JSONObject) c
                                            .get("mouth_lower_lip_left_contour"
                                                    + i),
                                    "mouth_lower_lip_left_contour" + i));
                    landmarks.put("mouth_lower_lip_right_contour" + i,
                            parsePoint(
                                    (JSONObject) c
                                            .get("mouth_lower_lip_right_contour"
                                                    + i),
                                    "mouth_lower_lip_right_contour" + i));
                    landmarks.put("mouth_upper_lip_right_contour" + i,
                            parsePoint(
                                    (JSONObject) c
                                            .get("mouth_upper_lip_right_contour"
                                                    + i),
                                    "mouth_upper_lip_right_contour" + i));
                    landmarks.put("mouth_upper_lip_left_contour" + i, parsePoint(
                            (JSONObject) c.get("mouth_upper_lip_left_contour"
                                    + i), "mouth_upper_lip_left_contour" + i));
                    landmarks.put(
                            "nose_contour_left" + i,
                            parsePoint(
                                    (JSONObject) c.get("nose_contour_left" + i),
                                    "nose_contour_left" + i));
                    landmarks.put(
                            "nose_contour_right" + i,
                            parsePoint(
                                    (JSONObject) c.get("nose_contour_right" + i),
                                    "nose_contour_right"));
                }
                landmarks.put("mouth_lower_lip_top", parsePoint(
                        (JSONObject) c.get("mouth_lower_lip_top"),
                        "mouth_lower_lip_top"));
                landmarks.put("mouth_right_corner", parsePoint(
                        (JSONObject) c.get("mouth_right_corner"),
                        "mouth_right_corner"));
                landmarks.put("mouth_upper_lip_bottom", parsePoint(
                        (JSONObject) c.get("mouth_upper_lip_bottom"),
                        "mouth_upper_lip_bottom"));
                landmarks.put("mouth_upper_lip_top", parsePoint(
                        (JSONObject) c.get("mouth_upper_lip_top"),
                        "mouth_upper_lip_top"));
                landmarks
                        .put("nose_contour_lower_middle",
                                parsePoint(
                                        (JSONObject) c.get("nose_contour_lower_middle"),
                                        "nose_contour_lower_middle"));
                landmarks
                        .put("nose_left", parsePoint(
                                (JSONObject) c.get("nose_left"), "nose_left"));
                landmarks
                        .put("nose_right",
                                parsePoint((JSONObject) c.get("nose_right"),
                                        "nose_right"));
                // 鼻尖
                landmarks.put("nose_tip", parsePoint(
                        (JSONObject) c.get("nose_tip"), "nose_tip"));
                landmarks.put("right_eye_bottom", parsePoint(
                        (JSONObject) c.get("right_eye_bottom"),
                        "right_eye_bottom"));
                landmarks.put("right_eye_center", parsePoint(
                        (JSONObject) c.get("right_eye_center"),
                        "right_eye_center"));
                landmarks.put("right_eye_left_corner", parsePoint(
                        (JSONObject) c.get("right_eye_left_corner"),
                        "right_eye_left_corner"));
                landmarks.put("right_eye_lower_left_quarter", parsePoint(
                        (JSONObject) c.get("right_eye_lower_left_quarter"),
                        "right_eye_lower_left_quarter"));
                landmarks.put("right_eye_lower_right_quarter", parsePoint(
                        (JSONObject) c.get("right_eye_lower_right_quarter"),
                        "right_eye_lower_right_quarter"));
                landmarks.put("right_eye_pupil", parsePoint(
                        (JSONObject) c.get("right_eye_pupil"), "right_eye_pupil"));
                landmarks.put("right_eye_right_corner", parsePoint(
                        (JSONObject) c.get("right_eye_right_corner"),
                        "right_eye_right_corner"));
                landmarks.put("right_eye_top", parsePoint(
                        (JSONObject) c.get("right_eye_top"), "right_eye_top"));
                landmarks.put("right_eye_upper_left_quarter", parsePoint(
                        (JSONObject) c.get("right_eye_upper_left_quarter"),
                        "right_eye_upper_left_quarter"));
                landmarks.put("right_eye_upper_right_quarter", parsePoint(
                        (JSONObject) c.get("right_eye_upper_right_quarter"),
                        "right_eye_upper_right_quarter"));
                landmarks.put("right_eyebrow_left_corner", parsePoint(
                        (JSONObject) c.get("right_eyebrow_left_corner"),
                        "right_eyebrow_left_corner"));
                landmarks.put("right_eyebrow_lower_left_quarter", parsePoint(
                        (JSONObject) c.get("right_eyebrow_lower_left_quarter"),
                        "right_eyebrow_lower_left_quarter"));
                landmarks.put(
                        "right_eyebrow_lower_middle",
                        parsePoint(
                                (JSONObject) c.get("right_eyebrow_lower_middle"),
                                "right_eyebrow_lower_middle"));
                landmarks.put("right_eyebrow_lower_right_quarter", parsePoint(
                        (JSONObject) c.get("right_eyebrow_lower_right_quarter"),
                        "right_eyebrow_lower_right_quarter"));
                landmarks.put("right_eyebrow_right_corner", parsePoint(
                        (JSONObject) c.get("right_eyebrow_right_corner"),
                        "right_eyebrow_right_corner"));
                landmarks.put("right_eyebrow_upper_left_quarter", parsePoint(
                        (JSONObject) c.get("right_eyebrow_upper_left_quarter"),
                        "right_eyebrow_upper_left_quarter"));
                landmarks.put(
                        "right_eyebrow_upper_middle",
                        parsePoint(
                                (JSONObject) c.get("right_eyebrow_upper_middle"),
                                "right_eyebrow_upper_middle"));
                landmarks.put("right_eyebrow_upper_right_quarter", parsePoint(
                        (JSONObject) c.get("right_eyebrow_upper_right_quarter"),
                        "right_eyebrow_upper_right_quarter"));
                // Reached only if every key above parsed; a missing key or malformed value ends in
                // the catch, which sends the failure message 0 and stops here.
                AppStore.landmarks = landmarks;
            }
            catch (Exception e1) {
                handler.sendEmptyMessage(0);
                return;
            }

            // Every length below comes from the landmark map, so this block depends on the parsing
            // above having succeeded; any exception here sends message 0.
            try {
                // 以双眼中心距为基准，把各部位距离换算到统一尺度
                float bodyScale = screenWidth * 150 / 720;
                // The distance between the two eye centres. It is the
                // divisor for all rescaled lengths, so identical eye centres give a division by
                // zero and NaN or infinite ratios.
                double eyeCenter = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("right_eye_center")).x
                                - ((PointF) landmarks.get("left_eye_center")).x),
                        2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("right_eye_center")).y
                                        - ((PointF) landmarks.get("left_eye_center")).y),
                                2));
                // Gap between the inner eye corners, rescaled.
                double InEye_Size = Math
                        .sqrt(Math.pow(Math.abs(((PointF) landmarks.get("right_eye_left_corner")).x
                                - ((PointF) landmarks.get("left_eye_right_corner")).x), 2)
                                + Math.pow(Math.abs(((PointF) landmarks.get("right_eye_left_corner")).y
                                        - ((PointF) landmarks.get("left_eye_right_corner")).y), 2)) * bodyScale
                                / eyeCenter;
                // Outer-corner span, kept in screen pixels rather than rescaled.
                double OutEye_Size = Math
                        .sqrt(Math.pow(Math.abs(((PointF) landmarks.get("right_eye_right_corner")).x
                                - ((PointF) landmarks.get("left_eye_left_corner")).x), 2)
                                + Math.pow(Math.abs(((PointF) landmarks.get("right_eye_right_corner")).y
                                        - ((PointF) landmarks.get("left_eye_left_corner")).y), 2));
                // Distance from the upper lip top to the right eye centre, with each coordinate
                // floored first; kept in screen pixels.
                double mouthAndFace = Math
                        .sqrt(Math.pow(Math.abs(Math
                                .floor(((PointF) landmarks.get("mouth_upper_lip_top")).x)
                                - Math.floor(((PointF) landmarks.get("right_eye_center")).x)), 2)
                                + Math.pow(
                                        Math.abs(Math.floor(((PointF) landmarks
                                                .get("mouth_upper_lip_top")).y) - Math
                                                .floor(((PointF) landmarks
                                                        .get("right_eye_center")).y)),
                                        2));
                // Face width across the seventh contour points on each side, rescaled.
                double y_c7 = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("contour_left7")).x
                                - ((PointF) landmarks.get("contour_right7")).x),
                        2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("contour_left7")).y
                                        - ((PointF) landmarks.get("contour_right7")).y),
                                2)) * bodyScale / eyeCenter;
                // Face width across the second contour points, rescaled. It is the divisor of most
                // ratios below, so a zero width makes them infinite or NaN.
                double y_c2 = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("contour_left2")).x
                                - ((PointF) landmarks.get("contour_right2")).x),
                        2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("contour_left2")).y
                                        - ((PointF) landmarks.get("contour_right2")).y),
                                2)) * bodyScale / eyeCenter;
                DecimalFormat df = new DecimalFormat("#.##");
                double nose_length = Math
                        .sqrt(Math.pow(
                                Math.abs(((PointF) landmarks
                                        .get("nose_contour_lower_middle")).x
                                        - ((PointF) landmarks.get("mouth_upper_lip_top")).x),
                                2)
                                + Math.pow(
                                        Math.abs(((PointF) landmarks
                                                .get("nose_contour_lower_middle")).y
                                                - ((PointF) landmarks.get("mouth_upper_lip_top")).y),
                                        2));
                // Distance from the chin to the midpoint of the two eye centres, rescaled.
                double eye_to_mouth = Math
                        .sqrt(Math.pow(
                                Math.abs(((PointF) landmarks.get("contour_chin")).x
                                        - (((PointF) landmarks.get("right_eye_center")).x + ((PointF) landmarks
                                                .get("left_eye_center")).x) / 2),
                                2)
                                + Math.pow(
                                        Math.abs(((PointF) landmarks.get("contour_chin")).y
                                                - (((PointF) landmarks.get("right_eye_center")).y + ((PointF) landmarks
                                                        .get("left_eye_center")).y) / 2),
                                        2)) * bodyScale / eyeCenter;
                // Lip height from upper lip top to lower lip bottom, in screen pixels.
                double y_mu = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("mouth_upper_lip_top")).x
                                - ((PointF) landmarks.get("mouth_lower_lip_bottom")).x),
                        2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("mouth_upper_lip_top")).y
                                        - ((PointF) landmarks.get("mouth_lower_lip_bottom")).y),
                                2));
                // Nose width between the nose_left and nose_right points, rescaled.
                double x_L = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("nose_left")).x
                                - ((PointF) landmarks.get("nose_right")).x), 2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("nose_right")).y
                                        - ((PointF) landmarks.get("nose_left")).y),
                                2)) * bodyScale / eyeCenter;
                // Distance from the lower middle of the nose contour to the midpoint of the first
                // left and right nose contour points, rescaled.
                double nl_z = Math.sqrt(Math.pow(Math.abs(((PointF) landmarks
                        .get("nose_contour_lower_middle")).x
                        - (((PointF) landmarks.get("nose_contour_left1")).x + ((PointF) landmarks
                                .get("nose_contour_right1")).x) / 2), 2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks
                                        .get("nose_contour_lower_middle")).y
                                        - (((PointF) landmarks.get("nose_contour_left1")).y + ((PointF) landmarks
                                                .get("nose_contour_right1")).y) / 2),
                                2)) * bodyScale / eyeCenter;
                // Distance from the bottom of the nose to the chin, rescaled.
                double contour_center = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("nose_contour_lower_middle")).x
                                - ((PointF) landmarks.get("contour_chin")).x), 2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("nose_contour_lower_middle")).y
                                        - ((PointF) landmarks.get("contour_chin")).y),
                                2)) * bodyScale / eyeCenter;
                // Distance from the chin to the midpoint of the two upper eyebrow middles,
                // rescaled.
                double y_sj = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("contour_chin")).x
                                - (((PointF) landmarks.get("left_eyebrow_upper_middle")).x + ((PointF) landmarks
                                        .get("right_eyebrow_upper_middle")).x) / 2),
                        2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("contour_chin")).y
                                        - (((PointF) landmarks.get("left_eyebrow_upper_middle")).y + ((PointF) landmarks
                                                .get("right_eyebrow_upper_middle")).y) / 2),
                                2)) * bodyScale / eyeCenter;
                // Mouth width between its corners, rescaled.
                double s_shp = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("mouth_right_corner")).x
                                - ((PointF) landmarks.get("mouth_left_corner")).x), 2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("mouth_right_corner")).y
                                        - ((PointF) landmarks.get("mouth_left_corner")).y),
                                2)) * bodyScale / eyeCenter;
                // Distance from the lower lip bottom to the chin, rescaled.
                double s_xc = Math.sqrt(Math.pow(
                        Math.abs(((PointF) landmarks.get("mouth_lower_lip_bottom")).x
                                - ((PointF) landmarks.get("contour_chin")).x), 2)
                        + Math.pow(
                                Math.abs(((PointF) landmarks.get("mouth_lower_lip_bottom")).y
                                        - ((PointF) landmarks.get("contour_chin")).y),
                                2)) * bodyScale / eyeCenter;
                // Widths of the right and left eye between their own corners, rescaled.
                double eye_right = Math
                        .sqrt(Math.pow(Math.abs(((PointF) landmarks.get("right_eye_left_corner")).x
                                - ((PointF) landmarks.get("right_eye_right_corner")).x), 2)
                                + Math.pow(Math.abs(((PointF) landmarks.get("right_eye_left_corner")).y
                                        - ((PointF) landmarks.get("right_eye_right_corner")).y), 2))
                                * bodyScale / eyeCenter;
                double eye_left = Math
                        .sqrt(Math.pow(Math.abs(((PointF) landmarks.get("left_eye_left_corner")).x
                                - ((PointF) landmarks.get("left_eye_right_corner")).x), 2)
                                + Math.pow(Math.abs(((PointF) landmarks.get("left_eye_left_corner")).y
                                        - ((PointF) landmarks.get("left_eye_right_corner")).y), 2))
                                * bodyScale / eyeCenter;

                System.out.println("07y="
                        + ((PointF) landmarks.get("contour_chin")).y);
                System.out.println("contour_center=" + y_c2);
                // Absolute difference between the brow-to-chin height and the contour-2 face
                // width; the last input to calculateScore.
                double y_x = Math.abs(y_sj - y_c2);
                System.out.println("y_sj" + y_sj);
                System.out.println("y_x" + y_x);

                System.out.println("眼部中心" + bodyScale + "嘴大小" + s_shp
                        + "眼睛内角" + InEye_Size);
                // bodyScale is the rescaled eye-centre distance, so this is the nose length measured
                // in eye-centre distances.
                double nl_ec = nl_z / bodyScale;
                System.out.println("nl_ec" + nl_ec);
                double el_cc = eye_right / y_c2;
                System.out.println("el_cc" + el_cc);
                // Left eye width over right eye width, so 1 means both eyes measure the same.
                double er_er = eye_left / eye_right;
                System.out.println("er_er" + er_er);
                double en_nk = InEye_Size / x_L;
                System.out.println("en_nk" + en_nk);
                double en_c2 = InEye_Size / y_c2;
                System.out.println("en_c2" + en_c2);
                double nk_nl = x_L / nl_z;
                System.out.println("nk_nl" + nk_nl);
                double c7_c2 = y_c7 / y_c2;
                System.out.println("c7-c2" + c7_c2);
                double ml_ce = s_xc / y_c2;
                System.out.println("ml_ce=" + ml_ce);
                double ml_c2 = s_shp / y_c2;
                System.out.println("ml_c2" + ml_c2);
                // Each double becomes a float by way of its text. "NaN" and "Infinity" parse to
                // the float NaN and Infinity rather than throwing. The ten ratios are passed by
                // position, so their order must match FaceMeasure.calculateScore.
                float totalScore = FaceMeasure.calculateScore(Float.valueOf(String
                        .valueOf(nl_ec)), Float.valueOf(String.valueOf(el_cc)),
                        Float.valueOf(String.valueOf(er_er)), Float.valueOf(String
                                .valueOf(en_nk)), Float.valueOf(String
                                .valueOf(en_c2)), Float.valueOf(String
                                .valueOf(nk_nl)), Float.valueOf(String
                                .valueOf(c7_c2)), Float.valueOf(String
                                .valueOf(ml_c2)), Float.valueOf(String
                                .valueOf(ml_ce)), Float.valueOf(String
                                .valueOf(y_x)));
                System.out.println("zongfen" + totalScore);

                // The same inner-corner length as InEye_Size divided by y_c2, so this equals
                // en_c2.
                double dis = (Math.sqrt(Math.pow(Math.abs(((PointF) landmarks.get("right_eye_left_corner")).x
                        - ((PointF) landmarks.get("left_eye_right_corner")).x), 2)
                        + Math.pow(Math.abs(((PointF) landmarks.get("right_eye_left_corner")).y
                                - ((PointF) landmarks.get("left_eye_right_corner")).y), 2))
                        * bodyScale / eyeCenter)
                        / y_c2;
                // Nose-to-chin length over brow-to-chin length.
                double ds = contour_center / y_sj;
                // Each part score is min(ratio / target, target / ratio): 1 at the target and
                // falling toward 0 on either side. Example: dis 0.2 gives 0.2 / 0.26 = 0.76923...,
                // cut to "0.7692". A text shorter than six characters, such as "1.0" or "NaN",
                // makes substring throw, and the catch sends message 0.
                double verPoint = 0.26;
                if (dis > verPoint)
                    eyeAngleScore = Float.valueOf(((verPoint / dis) + "")
                            .substring(0, 6));
                else
                    eyeAngleScore = Float.valueOf(((dis / verPoint) + "")
                            .substring(0, 6));

                // Nose target 0.7. Example: nk_nl 0.5 gives 0.5 / 0.7 = 0.7142857142857143, cut to
                // "0.7142".
                verPoint = 0.7;
                if (nk_nl > verPoint)
                    noseScore = Float.valueOf(((verPoint / nk_nl) + "")
                            .substring(0, 6));
                else
                    noseScore = Float.valueOf(((nk_nl / verPoint) + "")
                            .substring(0, 6));

                // Chin target 0.5. Example: ds 0.6 gives 0.5 / 0.6 = 0.8333333333333334, cut to
                // "0.8333". The part scores are fields assigned one after another, so an exception
                // at a later one leaves the earlier ones updated.
                verPoint = 0.5;
                if (ds > verPoint)
                    chinScore = Float.valueOf(((verPoint / ds) + "").substring(0,
                            6));
                else
                    chinScore = Float.valueOf(((ds / verPoint) + "").substring(
                            0, 6));

                // Contour-2 width over chin-to-eye distance. Example: 180 / 140 = 1.2857, at least
                // 1.2, so genderCode becomes "k".
                double G_y = y_c2 / eye_to_mouth;
                System.out.println("c_c" + G_y);
                if (G_y >= 1.2) {
                    genderCode = "k";
                }
                // Keeps the text before the decimal point. Example: 87.6 gives "87". NaN and
                // Infinity print without a point, so indexOf returns -1, substring throws, and the
                // catch sends message 0.
                score = String.valueOf(totalScore).substring(0,
                        String.valueOf(totalScore).indexOf("."));
                // Passes the whole-number score, the gender from the JSON and the gender code to
                // ScoreTask, with a DayLandmarkListener wrapping this activity as its listener.
                new ScoreTask(new DayLandmarkListener(this), score, gender,
                        genderCode).start();
            }
            catch (Exception E) {
                E.printStackTrace();
                handler.sendEmptyMessage(0);
            }

        }
        else {
            // With no usable face data, AppStore is cleared of landmarks and given gender "0"
            // before the personality thread starts with the current resultText.
            AppStore.landmarks = null;
            AppStore.gender = "0";
            new PersonalityThread(new DayPersonalityListener(this), resultText)
                    .start();
        }
    }

    /**
     * 自身接口callback
     */
    @Override
    public final void onValue(String responseString) {
        Log.v("从自身callbackok", "wait");
        // Uses the same 20-character threshold as onText. Longer responses are scored according to
        // the channel from the intent; channel values other than 0 and 1 do nothing here.
        if (responseString.length() > 20) {
            Log.v("从自身callbackok", "ok");
            if (channel == 0) {
                // Channel 0 derives its ratios inside FaceMeasure from the raw response and the
                // analysis and screen sizes, then scores with the fixed gender "m" and the derived
                // face type.
                MeterData data = FaceMeasure.extractFaceRatios(responseString,
                        analysisWidth, analysisHeight, screenWidth);
                new ScoreTask(new DayPathListener(this), data.score, "m",
                        data.faceType).start();
            }
            else if (channel == 1) {
                // Channel 1 scores directly, using the sex extra, and stores the score and text in
                // fields before sending message 2.
                EyeScoreResult result = FaceMeasure.evaluateScore(
                        responseString, analysisWidth, analysisHeight,
                        screenWidth, sex);
                score = result.score + "";
                resultText = result.text;
                System.out.println("分析结束了");

                handler.sendEmptyMessage(2);
            }
        }
        else {
            // A birth year from 1960 to 2009.
            Random random = new Random();
            // Builds text such as "1985_1_1", always the first of January of the chosen year.
            String age = (random.nextInt(50) + 1960) + "_" + 1 + "_" + 1;
            // Retries with an analysis task that sends the same JPEG bytes and device id, "0" and
            // the random birth date, with this activity as the callback target.
            new AnalysisTask(this, jpegBytes, deviceId, "0", age).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is laid out full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_xiangceguodu);
        picView = ((ImageView) findViewById(R.id.new_xiangce_pic));

        Intent intent = getIntent();
        // Reads the extras "picpath", "qudao", "moju" and "sex", with 0 as the default for each
        // integer.
        picPath = intent.getStringExtra("picpath");
        channel = intent.getIntExtra("qudao", 0);
        mouldType = intent.getIntExtra("moju", 0);
        sex = intent.getIntExtra("sex", 0);

        // 获得屏幕宽高（分辨率）值
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        // 获得设备ID
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Requires the telephony service. The id is read before the photo is loaded and is sent by
        // both upload tasks.
        deviceId = tm.getDeviceId();

        // Any exception in loading or preparing the photo, such as decodeFile returning null for
        // an unreadable path, closes the activity with finish and starts no thread.
        try {
            // 加载图片
            bitmap = BitmapFactory.decodeFile(picPath);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            // 计算该图显示的宽高,实质是屏幕宽度
            displayWidth = screenWidth;
            // Integer height of the photo drawn at screen width. Example: 720 wide and a 3000x4000
            // photo give 960.
            displayHeight = screenWidth * bitmapHeight / bitmapWidth;
            // 显示出来
            picView.setImageDrawable(new BitmapDrawable(getResources(),
                    Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight,
                            true)));

            // 分析用图像的高度恒定为600
            // 根据图片比例自动算出分析宽度
            final int analysisLength = 600;
            int ratioWidth;
            // Width scaled to keep the aspect ratio at height 600, in integer arithmetic. Example:
            // 1010x1200 gives 505, which the next step turns into 504.
            ratioWidth = bitmap.getWidth() * analysisLength / bitmap.getHeight();
            // 宽度取偶数
            if (ratioWidth % 2 != 0) {
                ratioWidth -= 1;
            }
            // The analysis bitmap replaces the full photo in the field; its size becomes
            // analysisWidth and analysisHeight below.
            bitmap = Bitmap.createScaledBitmap(bitmap, ratioWidth,
                    analysisLength, false);

            // Uses a "mianxiang" folder on mounted external storage, otherwise the same folder
            // name under the app's private files directory.
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                saveDir = Environment.getExternalStorageDirectory()
                        + "/mianxiang/";
            }
            else {
                saveDir = getFilesDir() + "/mianxiang/";
            }

            // A failure to create the folder is only printed, and the file write below then fails
            // and is printed too.
            try {
                File file = new File(saveDir);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            jpegStream = new ByteArrayOutputStream();

            // File names have one-second resolution, so a file from the same second is deleted and
            // replaced.
            String time = (new SimpleDateFormat("yyyyMMddHHmmss"))
                    .format(new Date(System.currentTimeMillis()));
            File file = new File(saveDir, time + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            // From here picPath names the saved analysis JPEG, which the photo thread receives
            // instead of the original photo.
            picPath = file.getPath();
            Log.v("picpath", picPath);

            // Set before the photo thread starts, so any callback it triggers sees the analysis
            // size that parsePoint and FaceMeasure need.
            analysisWidth = bitmap.getWidth();
            analysisHeight = bitmap.getHeight();

            try {
                // 将bitmap写入文件
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(file.getPath()));
                // Saved at JPEG quality 80, the same quality as the in-memory copy below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // 分析接口需要byte[]图像数据
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpegStream);
            jpegBytes = jpegStream.toByteArray();
            // 释放输出流
            try {
                jpegStream.close();
                jpegStream = null;
            }
            catch (IOException e) {
            }
            // Started only after jpegBytes, analysisWidth, analysisHeight and deviceId are set,
            // since the callback methods read all of them.
            new PhotoProcessThread(this, picPath, mouldType).start();
            // Message 1 follows the thread start; failures before this point reach finish instead.
            handler.sendEmptyMessage(1);
        }
        catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog and bitmap so they do not outlive the activity; the recycled bitmap
        // is the analysis copy, not the one drawn in the image view.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (jpegBytes != null) {
            jpegBytes = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
