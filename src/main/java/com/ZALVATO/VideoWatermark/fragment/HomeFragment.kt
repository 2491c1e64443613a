/*
 * Runs the app's home screen, where each tile starts a chain of activities: pick media, choose or
 * design a watermark, then open an image or video editor. Each step is launched from the
 * activity-result callback of the step before it. selectedMediaType, selectedPaths and
 * watermarkPath carry state between those callbacks, so each handler relies on what an earlier one
 * stored. Two nested broadcast receivers turn progress broadcasts from the watermark services into
 * progress text and bars, writing through companion-object view references that onCreateView fills
 * in. The fragment also owns an exit dialog with a native ad, which is hidden for premium users,
 * and it sets up the notification channel used by the services.
 */
package com.ZALVATO.VideoWatermark.fragment

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.ZALVATO.VideoWatermark.R
import com.ZALVATO.VideoWatermark.ViewIds
import com.ZALVATO.VideoWatermark.activity.FolderActivity
import com.ZALVATO.VideoWatermark.activity.MainActivity
import com.ZALVATO.VideoWatermark.activity.PosterMakerActivity
import com.ZALVATO.VideoWatermark.base.SubActivity
import com.example.image_watermark.ui.WatermarkActivity
import com.example.image_watermark.utils.WatermarkService
import com.example.video_watermark.activities.OverlayActivity
import com.example.video_watermark.utils.VideoWatermarkService
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity
import com.fennotro.multiple_media_picker.GalleryNew
import utils.AdsUtil

/**
 * Implements View.OnClickListener so that every tile wired in onCreateView goes through the single
 * onClick dispatcher, which branches on the view id.
 */
class HomeFragment : Fragment(), View.OnClickListener {

    /**
     * Holds the ad currently shown in the exit dialog. showNativeAd sets it. Both dialog buttons
     * pause any playing video, destroy the ad and reset this field to null.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Ad slot inside the exit dialog, assigned by createExitDialog. showExitDialog and
     * showNativeAd dereference it with !!, so createExitDialog must have run before either of
     * them.
     */
    private var adContainer: RelativeLayout? = null
    private var logoPrefs: SharedPreferences? = null
    private var logoPrefsEditor: SharedPreferences.Editor? = null
    /**
     * Its result goes to handleChooseWatermarkResult, which stores the picked paths and then opens
     * the watermark chooser.
     */
    private var imageGalleryLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Its result goes to handleWatermarkResult, which opens the editor using the watermark path
     * returned by the chooser.
     */
    private var chooseWatermarkLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Its result comes back from the image or video editor and goes to handleFolderResult.
     */
    private var watermarkEditorLauncher: ActivityResultLauncher<Intent>? = null
    private val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private var watermarkReceiver: WatermarkApplyingReceiver? = null
    /**
     * Set to "image" or "video" when a flow starts. It selects the gallery mode in both pickers,
     * the editor class in openWatermarkEditor and the folder type in handleFolderResult.
     */
    private var selectedMediaType: String? = ""
    /**
     * Assigned only from the poster maker result and from handleVideoPickResult.
     * handleGalleryResult later passes it to openWatermarkEditor.
     */
    private var watermarkPath: String? = ""
    /**
     * Holds the paths the gallery returns under the "result" extra. The image editor receives the
     * whole list; the video editor reads only index 0.
     */
    private var selectedPaths: ArrayList<String?>? = null
    private var privacyOptionView: TextView? = null
    private var videoWatermarkReceiver: VideoWatermarkApplyingReceiver? = null
    /**
     * Its result goes to handleVideoPickResult.
     */
    private var watermarkResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Its result goes to handleImagePickResult, which continues the flow for a watermark designed
     * in the poster maker.
     */
    private var posterMakerLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Its result goes to handleGalleryResult, which opens the editor directly with watermarkPath
     * and does not open the watermark chooser.
     */
    private var videoGalleryLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Built on the first showExitDialog call through createExitDialog, then reused for later
     * calls.
     */
    private var exitDialog: AlertDialog? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Switches on the host's ad area every time the view is created; onResume switches it off
        // again for premium users.
        val activity = activity
        if (activity is MainActivity) {
            (activity as MainActivity).setAdVisible(true)
        } else if (activity is SubActivity) {
            (activity as SubActivity).setAdVisible(true)
        }
        val root = inflater.inflate(R.layout.home_fragment, container, false)
        logoPrefs = requireActivity().getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE)
        logoPrefsEditor =
            requireActivity().getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE).edit()
        privacyOptionView = root.findViewById(R.id.tvPrivacyOption)
        val btnPremium = root.findViewById<RelativeLayout>(ViewIds.btn_premium)
        // Opens the premium purchase screen with fromActivity set to "NoDialog", using the
        // request-code API with code 1923.
        btnPremium.setOnClickListener { v ->
            val intent =
                Intent(this.activity, PurchasePremiumActivity::class.java)
            intent.putExtra("fromActivity", "NoDialog")
            startActivityForResult(intent, 1923)
        }
        // Both receivers are registered on the host activity rather than on the fragment, and they
        // stay registered until onDestroy. Their action strings must match the actions the
        // watermark services broadcast, or no progress ever arrives.
        watermarkReceiver = WatermarkApplyingReceiver()
        var intentFilter = IntentFilter()
        intentFilter.addAction("watermarkApplyingReciever")
        // From API 33 on, RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from
        // inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13
            requireActivity().registerReceiver(
                watermarkReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(watermarkReceiver, intentFilter)
        }
        videoWatermarkReceiver = VideoWatermarkApplyingReceiver()
        intentFilter = IntentFilter()
        intentFilter.addAction("videowatermarkApplyingReciever")
        // This check is a strict greater-than, so on API 33 itself the video receiver goes through
        // the two-argument registration below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) { //Android 13
            requireActivity().registerReceiver(
                videoWatermarkReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(videoWatermarkReceiver, intentFilter)
        }

        //--------Result Launchers Registration---------
        registerActivityLaunchers()

        //--------Notification Manager Initialization--------
        initNotificationManager()

        //--------UI references--------
        progressImageLayout = root.findViewById(ViewIds.lay_progress_image)
        // These assignments go to companion fields that the static receivers write to, so after
        // each inflate they point at the views of the newest fragment view.
        progressVideoLayout = root.findViewById(ViewIds.lay_progress_video)
        imageStatusText = root.findViewById<TextView>(ViewIds.tvImage)
        videoStatusText = root.findViewById<TextView>(ViewIds.tvVideo)
        cancelImageText = root.findViewById<TextView>(ViewIds.tvCancelProcess)
        cancelVideoText = root.findViewById<TextView>(ViewIds.tvCancelVideoProcess)
        imageProgressBar = root.findViewById<ProgressBar>(ViewIds.pBar)
        videoProgressBar = root.findViewById<ProgressBar>(ViewIds.pBarVideo)
        (root.findViewById<View>(ViewIds.mCreateWatermark) as RelativeLayout).setOnClickListener { v: View -> onClick(v) }
        (root.findViewById<View>(ViewIds.mWatermarkOnImage) as RelativeLayout).setOnClickListener { v: View -> onClick(v) }
        (root.findViewById<View>(ViewIds.mWatermarkOnVideo) as RelativeLayout).setOnClickListener { v: View -> onClick(v) }
        (root.findViewById<View>(ViewIds.mMyCreation) as RelativeLayout).setOnClickListener { v: View -> onClick(v) }
        (root.findViewById<View>(ViewIds.txt_privacy) as TextView).setOnClickListener { v: View -> onClick(v) }
        (root.findViewById<View>(ViewIds.tvCancelProcess) as TextView).setOnClickListener { v: View -> onClick(v) }
        (root.findViewById<View>(ViewIds.tvCancelVideoProcess) as TextView).setOnClickListener { v: View -> onClick(v) }
        // Casts the host to MainActivity, so this click works only when the fragment lives in a
        // MainActivity.
        privacyOptionView!!.setOnClickListener { v: View? -> (this.activity as MainActivity?)!!.showPrivacyOptionsForm() }
        return root
    }

    /**
     * Covers three cases. If the dialog exists but is hidden, it requests a fresh ad for
     * non-premium users (or hides the slot for premium users) and shows the dialog. If the dialog
     * is not built yet, it builds it, which loads the ad itself, then shows it. If the dialog is
     * already showing, nothing happens.
     */
    fun showExitDialog() {
        if (exitDialog != null && !exitDialog!!.isShowing) {
            var isPremium: Boolean? = null
            activity?.let {
                isPremium = AdsUtil.instance.isPremium(it)
            }
            if (!isPremium!!) {
                // A new ad is requested on every showing because both dialog buttons destroy the
                // previous ad when the dialog closes.
                loadNativeAd()
                exitDialog!!.show()
            } else {
                adContainer!!.visibility = View.GONE
                exitDialog!!.show()
            }
        } else {
            if (exitDialog == null) {
                createExitDialog()
                exitDialog!!.show()
            }
        }
    }

    /**
     * Unregisters the two receivers that onCreateView registered on the activity; requireActivity
     * requires the fragment to still be attached at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(watermarkReceiver)
        requireActivity().unregisterReceiver(videoWatermarkReceiver)
        // Requests a garbage collection and finalization pass; any exception from this is only
        // printed.
        try {
            System.gc()
            Runtime.getRuntime().runFinalization()
            System.runFinalization()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On return to this screen, a status label still showing the "view" text from a finished job
     * goes back to its select prompt and its bar to 0. Because of this, the "view" shortcut in
     * onClick works only while the user stays on this screen after a job completes.
     */
    override fun onResume() {
        super.onResume()
        if ((requireView().findViewById<View>(ViewIds.tvImage) as TextView).text == requireActivity().resources.getString(
                R.string.view
            )
        ) {
            (requireView().findViewById<View>(ViewIds.tvImage) as TextView).text =
                requireActivity().resources.getString(R.string.select_image)
            val pBar = requireView().findViewById<View>(ViewIds.pBar) as ProgressBar
            pBar.progress = 0
        }
        if ((requireView().findViewById<View>(ViewIds.tvVideo) as TextView).text == requireActivity().resources.getString(
                R.string.view
            )
        ) {
            (requireView().findViewById<View>(ViewIds.tvVideo) as TextView).text =
                requireActivity().resources.getString(R.string.select_video)
            val pBar = requireView().findViewById<View>(ViewIds.pBarVideo) as ProgressBar
            pBar.progress = 0
        }
        // Hides the host's ad area each time the screen resumes, but only for premium users.
        if (AdsUtil.instance.isPremium(requireActivity())) {
            if (activity is MainActivity) {
                (activity as MainActivity).setAdVisible(false)
            } else if (activity is SubActivity) {
                (activity as SubActivity).setAdVisible(false)
            }
        }
    }

    /**
     * Builds the non-cancelable exit dialog and stores it in exitDialog without showing it; the
     * caller, showExitDialog, calls show afterwards.
     */
    fun createExitDialog() {
        val dialog =
            AlertDialog.Builder(activity)
        dialog.setCancelable(false)
        val dView = View.inflate(activity, R.layout.dialogexit1, null)
        dialog.setView(dView)
        val yes = dView.findViewById<RelativeLayout>(R.id.yes)
        val cancel = dView.findViewById<RelativeLayout>(R.id.cancel)
        adContainer = dView.findViewById(R.id.adlayout)
        var isPremium: Boolean? = null
        activity?.let {
            isPremium = AdsUtil.instance.isPremium(it)
        }
        // Non-premium users get an ad load into the new slot; premium users have the slot hidden
        // so the dialog shows only its buttons.
        if (!isPremium!!) {
            loadNativeAd()
        } else {
            adContainer!!.visibility = View.GONE
        }
        // Yes button: it stops a playing ad video, destroys and drops the ad, clears the slot,
        // dismisses the dialog and then finishes the host activity. The null-activity check
        // prevents requireActivity from throwing if the fragment has already detached.
        yes.setOnClickListener { v ->
            if (nativeAd != null) {
                // mediaContent is dereferenced with !!, so this cleanup expects every loaded ad to
                // carry media content.
                if (nativeAd!!.mediaContent!!.videoController.hasVideoContent()) {
                    if (nativeAd!!.mediaContent!!.videoController.playbackState == VideoController.PLAYBACK_STATE_PLAYING) {
                        nativeAd!!.mediaContent!!.videoController.pause()
                    }
                }

                nativeAd!!.destroy()
                nativeAd = null
            }
            adContainer!!.removeAllViews()
            exitDialog!!.dismiss()
            if (activity == null) {
                return@setOnClickListener
            }
            requireActivity().supportFinishAfterTransition()
        }
        // Cancel button: it does the same ad cleanup without finishing, which leaves the slot
        // empty for the fresh ad that the next showExitDialog requests.
        cancel.setOnClickListener { v ->
            if (nativeAd != null) {
                if (nativeAd!!.mediaContent!!.videoController.hasVideoContent()) {
                    if (nativeAd!!.mediaContent!!.videoController.playbackState == VideoController.PLAYBACK_STATE_PLAYING) {
                        nativeAd!!.mediaContent!!.videoController.pause()
                    }
                }

                nativeAd!!.destroy()
                nativeAd = null
            }
            adContainer!!.removeAllViews()
            exitDialog!!.dismiss()
        }
        // The window exists only once create() has built the dialog, which is why the background
        // is set after this line.
        exitDialog = dialog.create()
        val window = exitDialog!!.window
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog panel behind it.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Reveals the privacy-options link. Its click handler was set in onCreateView, and
     * privacyOptionView is assigned there too, so this must run after onCreateView.
     */
    fun showPrivacyOption() {
        privacyOptionView!!.visibility = View.VISIBLE
    }

    /**
     * The four tile branches first refuse to start anything while either watermark service is
     * running and show a please-wait toast instead. The cancel and privacy branches skip that
     * check.
     */
    override fun onClick(view: View) {
        val id = view.id
        var intent: Intent? = null
        when (id) {
            R.id.mCreateWatermark -> {
                if (isServiceRunning(WatermarkService::class.java)) {
                    Toast.makeText(
                        activity,
                        requireActivity().resources.getString(R.string.please_wait_service_running),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (isServiceRunning(VideoWatermarkService::class.java)) {
                    Toast.makeText(
                        activity,
                        requireActivity().resources.getString(R.string.please_wait_service_running),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Starts the poster maker with fixed starting extras: no path list, template
                    // id -1, ratio "1:1-0:0", color "#ffffffff" (opaque white), empty background,
                    // gradient and image path, and type "Scratch". Its result continues in
                    // handleImagePickResult.
                    intent = Intent(activity, PosterMakerActivity::class.java)
                    intent.putExtra("selectedOption", "")
                    intent.putStringArrayListExtra("pathArrList", null)
                    intent.putExtra("MasterTemplateId", -1)
                    intent.putExtra("Ratio", "1:1-0:0")
                    intent.putExtra("BackgroundName", "")
                    intent.putExtra("Color", "#ffffffff")
                    intent.putExtra("Gradient", "")
                    intent.putExtra("Image_Path", "")
                    intent.putExtra("profile", "COLOR")
                    intent.putExtra("Template_Type", "Scratch")
                    try {
                        posterMakerLauncher!!.launch(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }

            R.id.mMyCreation -> {
                if (isServiceRunning(WatermarkService::class.java)) {
                    Toast.makeText(
                        activity,
                        requireActivity().resources.getString(R.string.please_wait_service_running),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (isServiceRunning(VideoWatermarkService::class.java)) {
                    Toast.makeText(
                        activity,
                        requireActivity().resources.getString(R.string.please_wait_service_running),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Opens the output folder in image mode; no service may be running at this
                    // point.
                    intent = Intent(activity, FolderActivity::class.java)
                    intent.putExtra("type", "image")
                    startActivity(intent)
                }
                return
            }

            R.id.mWatermarkOnImage -> {
                if (isServiceRunning(WatermarkService::class.java)) {
                    Toast.makeText(
                        activity,
                        requireActivity().resources.getString(R.string.please_wait_service_running),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (isServiceRunning(VideoWatermarkService::class.java)) {
                    Toast.makeText(
                        activity,
                        requireActivity().resources.getString(R.string.please_wait_service_running),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if ((requireView().findViewById<View>(ViewIds.tvImage) as TextView).text.toString() == resources.getString(
                        R.string.view
                    )
                ) {
                    (requireView().findViewById<View>(ViewIds.tvImage) as TextView).text =
                        resources.getString(R.string.select_image)
                    (requireView().findViewById<View>(ViewIds.lay_progress_image)).visibility =
                        View.GONE
                    (requireView().findViewById<View>(ViewIds.lay_progress_video)).visibility =
                        View.GONE
                    (requireView().findViewById<View>(ViewIds.pBar) as ProgressBar).progress = 0
                    // The image label reads "view" only after WatermarkApplyingReceiver has seen a
                    // job finish. Tapping the tile then resets it, cancels notification 111 and
                    // opens the image output folder instead of starting a new pick.
                    notificationManager!!.cancel(111)
                    intent = Intent(activity, FolderActivity::class.java)
                    intent.putExtra("type", "image")
                    startActivity(intent)
                } else if (!isServiceRunning(WatermarkService::class.java)) {
                    // Records the media type before launching, because the picker and every later
                    // handler branch on it.
                    this.selectedMediaType = "image"
                    launchImagePicker(activity)
                }
                return
            }

            R.id.mWatermarkOnVideo -> {
                if (isServiceRunning(WatermarkService::class.java)) {
                    Toast.makeText(
                        activity,
                        requireActivity().resources.getString(R.string.please_wait_service_running),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (isServiceRunning(VideoWatermarkService::class.java)) {
                    Toast.makeText(
                        activity,
                        requireActivity().resources.getString(R.string.please_wait_service_running),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if ((requireView().findViewById<View>(ViewIds.tvVideo) as TextView).text.toString() == resources.getString(
                        R.string.view
                    )
                ) {
                    (requireView().findViewById<View>(ViewIds.tvVideo) as TextView).text =
                        resources.getString(R.string.select_video)
                    (requireView().findViewById<View>(ViewIds.lay_progress_image)).visibility =
                        View.GONE
                    (requireView().findViewById<View>(ViewIds.lay_progress_video)).visibility =
                        View.GONE
                    (requireView().findViewById<View>(ViewIds.pBarVideo) as ProgressBar).progress =
                        0
                    // Video counterpart of the image shortcut: it resets the video label and bar,
                    // cancels notification 111 and opens the folder in video mode.
                    notificationManager!!.cancel(111)
                    intent = Intent(activity, FolderActivity::class.java)
                    intent.putExtra("type", "video")
                    startActivity(intent)
                } else if (!isServiceRunning(WatermarkService::class.java)) {
                    this.selectedMediaType = "video"
                    // Video uses the same picker method as images. With the type set to "video",
                    // launchImagePicker passes mode 1 and max 1 instead of mode 2.
                    launchImagePicker(activity)
                }
                return
            }

            // Stops the image service and resets the image label and bar. Both progress layouts
            // are hidden, but the video label and bar are left untouched.
            R.id.tvCancelProcess -> {
                val cancelIntent =
                    Intent(activity, WatermarkService::class.java)
                requireActivity().stopService(cancelIntent)
                (requireView().findViewById<View>(ViewIds.tvImage) as TextView).text =
                    resources.getString(R.string.select_image)
                (requireView().findViewById<View>(ViewIds.lay_progress_image)).visibility =
                    View.GONE
                (requireView().findViewById<View>(ViewIds.lay_progress_video)).visibility =
                    View.GONE
                (requireView().findViewById<View>(ViewIds.pBar) as ProgressBar).progress = 0
                return
            }

            // Stops the video service and resets the video label and bar. Both progress layouts
            // are hidden, but the image label and bar are left untouched.
            R.id.tvCancelVideoProcess -> {
                val cancelVIntent =
                    Intent(activity, VideoWatermarkService::class.java)
                requireActivity().stopService(cancelVIntent)
                (requireView().findViewById<View>(ViewIds.tvVideo) as TextView).text =
                    resources.getString(R.string.select_video)
                (requireView().findViewById<View>(ViewIds.lay_progress_image)).visibility =
                    View.GONE
                (requireView().findViewById<View>(ViewIds.lay_progress_video)).visibility =
                    View.GONE
                (requireView().findViewById<View>(ViewIds.pBarVideo) as ProgressBar).progress = 0
                return
            }

            R.id.txt_privacy -> {
                try {
                    val openLink =
                        Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.privacyPolicyUrl)))
                    // Starts the viewer only when some installed activity resolves the privacy
                    // URL, so nothing is launched when no handler exists.
                    if (openLink.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(openLink)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Both branches assign the companion notificationManager, which onClick needs for cancel(111).
     * On API 26 and above, the channel helper assigns it while creating the channel.
     */
    private fun initNotificationManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(activity)
        } else {
            try {
                notificationManager = NotificationManagerCompat.from(requireActivity())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Walks the services that ActivityManager reports and compares each component class name with
     * the fully qualified name of the given class. It returns true on the first match and false
     * when the list has no match.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager =
            requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) return true
        }
        return false
    }

    /**
     * Passes the media type and picked paths on to the chooser, which is expected to return a
     * "watermark_Path" extra to handleWatermarkResult.
     */
    private fun launchChooseWatermark() {
        val intentWatermark =
            Intent(activity, ChooseWatermarkActivity::class.java)
        intentWatermark.putExtra("selectedOption", selectedMediaType)
        intentWatermark.putStringArrayListExtra("pathArrList", selectedPaths)
        try {
            chooseWatermarkLauncher!!.launch(intentWatermark)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the editor by media type. Images go to WatermarkActivity with the whole path list;
     * video goes to OverlayActivity with only the first path. Both editors receive the watermark
     * path under "watermark_Path", and the result lands in handleFolderResult.
     */
    private fun openWatermarkEditor(watermarkPath: String?) {
        var intent: Intent? = null

        if (selectedMediaType == "image") {
            intent = Intent(activity, WatermarkActivity::class.java)
            intent.putStringArrayListExtra("arrImagesList", selectedPaths)
            intent.putExtra("watermark_Path", watermarkPath)
        } else if (selectedMediaType == "video") {
            intent = Intent(activity, OverlayActivity::class.java)
            // selectedPaths is dereferenced with !! and indexed at 0, so this branch needs a
            // gallery result holding at least one path.
            intent.putExtra("path", selectedPaths!![0])
            intent.putExtra("watermark_Path", watermarkPath)
        }
        try {
            watermarkEditorLauncher!!.launch(intent!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the gallery on imageGalleryLauncher, so the picked paths go to
     * handleChooseWatermarkResult and on to the watermark chooser. The intent is built from the
     * fragment's activity.
     */
    private fun launchImagePicker(context: Context?) {
        val intent = Intent(activity, GalleryNew::class.java)

        // Image selection passes mode 2. Video passes mode 1 with max 1, which matches the single
        // path the video editor reads.
        if (selectedMediaType == "image") {
            intent.putExtra("mode", 2)
        } else if (selectedMediaType == "video") {
            intent.putExtra("mode", 1)
            intent.putExtra("max", 1)
        }
        try {
            imageGalleryLauncher!!.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same gallery setup as launchImagePicker, but launched on videoGalleryLauncher, so the result
     * goes to handleGalleryResult and skips the chooser because watermarkPath is already known.
     */
    private fun launchVideoPicker(context: Context?) {
        val intent = Intent(activity, GalleryNew::class.java)
        if (selectedMediaType == "image") {
            intent.putExtra("mode", 2)
        } else if (selectedMediaType == "video") {
            intent.putExtra("mode", 1)
            intent.putExtra("max", 1)
        }
        try {
            videoGalleryLauncher!!.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows either the video MediaView or a static image and hides the other. It then binds the
     * asset views, but only the headline, body and call-to-action get text here, before
     * setNativeAd registers the view with the ad.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set the media view.
        val adMediaView = adView.findViewById<MediaView>(R.id.ad_media)
        val adImage = adView.findViewById<ImageView>(R.id.ad_image)
        // Ads without media content take the image branch, because the safe call turns a null
        // mediaContent into false.
        if (nativeAd.mediaContent?.hasVideoContent() == true) {
            adView.mediaView = adMediaView
            adImage.visibility = View.GONE
        } else {
            adView.imageView = adImage
            adMediaView.visibility = View.GONE

            val images = nativeAd.images

            // An ad with no images leaves the static image view empty but still visible.
            if (images.size > 0) {
                adImage.setImageDrawable(images[0].drawable)
            }
        }

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView?)!!.text = nativeAd.headline
        (adView.bodyView as TextView?)!!.text = nativeAd.body
        (adView.callToActionView as Button?)!!.text = nativeAd.callToAction


        // Registers the populated view with this native ad.
        adView.setNativeAd(nativeAd)
    }


    /**
     * Requests a native ad with video sound on. A successful load is handed to showNativeAd, and
     * the listener overrides no callback.
     */
    private fun loadNativeAd() {
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()
        val adOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        // The ad unit id is read from the nativeadd string resource.
        val builder = AdLoader.Builder(requireActivity(), getString(R.string.nativeadd))
            .forNativeAd { ad: NativeAd -> showNativeAd(ad) }
        builder.withNativeAdOptions(adOptions)
        val adLoader =
            builder.withAdListener(object : AdListener() {
            })
                .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun showNativeAd(ad: NativeAd) {
        // The ad can arrive after the fragment has detached; in that case it is dropped before any
        // view is inflated or stored.
        if (activity == null) {
            return
        }
        val adView = layoutInflater.inflate(R.layout.ad_unified1, null) as NativeAdView
        nativeAd = ad
        populateNativeAdView(ad, adView)
        // Replaces whatever the slot held before, so repeated loads display only the most recent
        // ad.
        adContainer!!.removeAllViews()
        adContainer!!.addView(adView)
    }

    //--------Result Launchers Registration---------
    // Register contract and callback
    private fun registerActivityLaunchers() {

        // All launchers are registered here, from onCreateView and before the fragment starts, as
        // registerForActivityResult requires. Each launcher is wired to the handler called in its
        // lambda; follow those pairs, not the field names, to trace a flow.
        imageGalleryLauncher =
            registerForActivityResult<Intent, ActivityResult>(
                StartActivityForResult()) { result: ActivityResult ->
                this.handleChooseWatermarkResult(
                    result
                )
            }

        videoGalleryLauncher =
            registerForActivityResult(StartActivityForResult()){ result: ActivityResult ->
                this.handleGalleryResult(
                    result
                )
            }

        chooseWatermarkLauncher =
            registerForActivityResult(
                StartActivityForResult()
            ) { result: ActivityResult? ->
                this.handleWatermarkResult(
                    result
                )
            }

        watermarkEditorLauncher =
            registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
                this.handleFolderResult(
                    result
                )
            }

        // Hands the granted flag to handlePermissionResult; a granted permission opens the image
        // picker.
        permissionLauncher = registerForActivityResult<String, Boolean>(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean? -> this.handlePermissionResult(isGranted!!) }

        watermarkResultLauncher =
            registerForActivityResult(
                StartActivityForResult()
            ) { result: ActivityResult ->
                this.handleVideoPickResult(
                    result
                )
            }

        posterMakerLauncher =
            registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
                this.handleImagePickResult(
                    result
                )
            }
    }

    /*
        a)
        Handle gallery pick result
        Receives picked media paths and opens appropriate watermark editor
         */
    private fun handleGalleryResult(result: ActivityResult) {
        // Continues the poster maker flow. A cancelled pick or a result without data leaves
        // selectedPaths and the other fields unchanged, so nothing opens.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            if (data != null) {
                // Overwrites any paths from an earlier flow; a result without the extra leaves
                // selectedPaths null.
                selectedPaths = data.getStringArrayListExtra("result")

                if (selectedMediaType == "image" || selectedMediaType == "video") {
                    openWatermarkEditor(watermarkPath)
                }
            }
        }
    }

    /*
       b)
       Handle watermark selection result
       Opens selected watermark with saved media paths
    */
    private fun handleWatermarkResult(result: ActivityResult?) {
        // The editor receives the path returned by the chooser here, not the watermarkPath field,
        // so this flow ignores any path stored earlier by the poster maker.
        if (result!!.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                openWatermarkEditor(data.getStringExtra("watermark_Path"))
            }
        }
    }

    /*
        c)
        Handle folder activity result from watermark editor
        Opens folder based on selected media type and service state
    */
    private fun handleFolderResult(result: ActivityResult) {
        // The editor reports through the "Service" extra whether its background job was started.
        // Only "Running" opens the output folder for the current media type; any other value, or a
        // media type other than image or video, returns without opening anything.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            // On RESULT_OK the editor must return data with extras, because both are dereferenced
            // with !!.
            val b = data!!.extras
            val service = b!!.getString("Service")

            var intent: Intent? = null

            if (this.selectedMediaType == "image") {
                if (service == "Running") {
                    intent = Intent(activity, FolderActivity::class.java)
                    intent.putExtra("type", "image")
                } else {
                    return
                }
            } else if (this.selectedMediaType == "video") {
                if (service == "Running") {
                    intent = Intent(activity, FolderActivity::class.java)
                    intent.putExtra("type", "video")
                } else {
                    return
                }
            } else {
                return
            }
            startActivity(intent)
        }
    }

    /*
       d)
       Handle runtime permission result
       Launches image picker if permission is granted
         */
    private fun handlePermissionResult(isGranted: Boolean) {
        // A denied permission does nothing and shows no explanation.
        if (isGranted) {
            launchImagePicker(activity)
        }
    }

    /*
      e)
      Handle watermark result
      Stores watermark path and media type, then launches the gallery picker
      */
    private fun handleVideoPickResult(result: ActivityResult) {
        // On RESULT_OK it takes both the watermark path and the media type from the returning
        // screen, overwriting selectedMediaType. It then opens the gallery, whose result reaches
        // handleGalleryResult.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            // A RESULT_OK result must carry extras, because both the data and its extras are
            // dereferenced with !!.
            val b = data!!.extras
            this.watermarkPath = b!!.getString("watermark_Path")
            this.selectedMediaType = b.getString(
                "selectImageFrom"
            )
            launchVideoPicker(activity)
        }
    }

    /*
        f)
        Handle result from PosterMakerActivity
        Stores watermark path and media type, then launches the gallery picker
        */
    private fun handleImagePickResult(result: ActivityResult) {
        // Same sequence as handleVideoPickResult, except the path key here is "watermarkPath". The
        // media type comes from "selectImageFrom", so the poster maker decides whether images or a
        // video get picked next.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            val b = data!!.extras
            watermarkPath = b!!.getString("watermarkPath")
            selectedMediaType = b.getString(
                "selectImageFrom"
            )
            launchVideoPicker(activity)
        }
    }


    /*
        g)
        Handle gallery pick result
        Stores picked media paths and opens the watermark chooser
    */
    private fun handleChooseWatermarkResult(result: ActivityResult) {
        // First step of both the image and the video tile flows: the picked paths are stored
        // before the chooser opens, and launchChooseWatermark forwards them to it.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            if (data != null) {
                selectedPaths = data.getStringArrayListExtra("result")

                if (selectedMediaType == "image" || selectedMediaType == "video") {
                    launchChooseWatermark()
                }
            }
        }
    }

    //--------------------------------------------------------------------------------BroadCast Recievers---------------------------------------------------------------------------------------------------
    class WatermarkApplyingReceiver : BroadcastReceiver() {
        /**
         * A nested rather than inner class, so it reaches views only through the companion fields.
         * Example: arrListSize 5 and saveImageCount 3 give "<processing_image> 3/5" with the bar
         * at 3 of 5. When the count reaches 5, the label switches to the "view" text and both
         * layouts hide. A broadcast without either extra reads 0 for both, which counts as
         * finished.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "watermarkApplyingReciever") {
                val mLogo_details_Size = intent.getIntExtra("arrListSize", 0)
                val saveImageCount = intent.getIntExtra("saveImageCount", 0)
                imageStatusText!!.setText(
                    context.resources
                        .getText(R.string.processing_image).toString() + " " + saveImageCount + "/" + mLogo_details_Size
                )
                progressImageLayout!!.visibility = View.VISIBLE
                // Showing one progress layout hides the other, so only the job that broadcast most
                // recently is visible.
                progressVideoLayout!!.visibility = View.GONE
                imageProgressBar!!.max = mLogo_details_Size
                imageProgressBar!!.progress = saveImageCount
                if (saveImageCount == mLogo_details_Size) {
                    imageStatusText!!.text = context.resources.getString(R.string.view)
                    progressImageLayout!!.visibility = View.GONE
                    progressVideoLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Mirrors the image receiver for the video service's progress broadcasts, again writing only
     * through the companion fields.
     */
    class VideoWatermarkApplyingReceiver : BroadcastReceiver() {
        /**
         * Example: progress_max 100 and finalPercent 40 give "<processing_video> 40/100" with the
         * bar at 40 of 100. Completion is detected only when finalPercent equals exactly 100,
         * whatever progress_max is.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "videowatermarkApplyingReciever") {
                val mProgress_max = intent.getIntExtra("progress_max", 0)
                val finalPercent = intent.getIntExtra("finalPercent", 0)
                videoStatusText!!.text =
                    context.resources.getText(R.string.processing_video)
                        .toString() + " " + finalPercent + "/" + mProgress_max
                progressImageLayout!!.visibility = View.GONE
                progressVideoLayout!!.visibility = View.VISIBLE
                videoProgressBar!!.max = mProgress_max
                videoProgressBar!!.progress = finalPercent
                if (finalPercent == 100) {
                    videoStatusText!!.text = context.resources.getString(R.string.view)
                    progressImageLayout!!.visibility = View.GONE
                    progressVideoLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Companion fields outlive each fragment view, which lets the static receivers and
     * createNotificationChannel reach them. They keep the last assigned references until
     * onCreateView or the setter replaces them.
     */
    companion object {
        /*
        * ─────────────────────────────────────────────────────────────
        * UI State Holders
        * • Static UI references updated by the progress receivers
        * ─────────────────────────────────────────────────────────────
        */
        private var progressImageLayout: RelativeLayout? = null
        private var progressVideoLayout: RelativeLayout? = null
        private var imageStatusText: TextView? = null
        private var videoStatusText: TextView? = null
        private var cancelImageText: TextView? = null
        private var cancelVideoText: TextView? = null
        private var imageProgressBar: ProgressBar? = null
        private var videoProgressBar: ProgressBar? = null
        /**
         * Registered in registerActivityLaunchers with the RequestPermission contract; its result
         * goes to handlePermissionResult.
         */
        private var permissionLauncher: ActivityResultLauncher<String>? = null
        /**
         * Assigned through initNotificationManager or setNotificationManager; onClick cancels
         * notification 111 through it.
         */
        private var notificationManager: NotificationManagerCompat? = null

        /**
         * Creating a channel whose id already exists changes at most its name and description, so
         * calling this on every onCreateView still leaves a single channel. A null context throws
         * inside the try, the exception is printed, and the manager stays as it was.
         */
        fun createNotificationChannel(context: Context?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "WatermarkServiceChannel",
                    "Watermark Maker Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                try {
                    setNotificationManager(NotificationManagerCompat.from(context!!))
                    getNotificationManager()!!.createNotificationChannel(channel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Accessor for the shared manager; it returns null until one of the initialisation paths
         * has run.
         */
        fun getNotificationManager(): NotificationManagerCompat? {
            return notificationManager
        }

        fun setNotificationManager(notificationManager: NotificationManagerCompat?) {
            Companion.notificationManager = notificationManager
        }

    }
}
