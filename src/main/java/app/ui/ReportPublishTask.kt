/*
 * Runs one background job for the report-publishing screen, as chosen by mode. An upload sends the
 * temp-directory zip as multipart form data through ProgressRequestBody. It then posts an
 * "uploadfinished" message to the screen's handler, carrying the trimmed server reply or an error
 * text, and deletes the zip whether or not the upload succeeded. A delete posts the match uid as a
 * form field, shows a toast with the outcome and then rechecks publish status.
 */
package app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.Toast
import com.ralrodex.shingo.R
import com.ralrodex.shingo.ShowReportPublish
import http.HttpClient
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * mode selects the job: 1 uploads the zip, 0 and 2 recheck publish status, 3 deletes the match
 * folder, and any other value dismisses progressDialog.
 */
class ReportPublishTask(val publish: ShowReportPublish, val mode: Int): Runnable {
    override fun run()
    {
        when (mode)
        {
            1 -> {
                // Taken before the try so that both the success path and the failure path can post
                // to the same handler.
                val handler: Handler = publish.handler
                try {
                    val content = MultipartBody.Builder()
                    content.setType(MultipartBody.FORM)
                    content.addFormDataPart(publish.zipFileName, publish.zipFileName,
                        File(AppHelper.tempDir, publish.zipFileName).asRequestBody("application/octet-stream".toMediaType()))
                    val reqbody = ProgressRequestBody(content.build(), publish)
                    val builder = Request.Builder()
                    builder.header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64; rv:85.0) Gecko/20100101 Firefox/85.0")
                    builder.url(AppHelper.uploadReportUrl)
                    builder.method("POST", reqbody)
                    val request = builder.build()
                    // Blocks until the response arrives; a missing body makes the !! throw, and
                    // the catch turns that into the error message.
                    val result = HttpClient.client().newCall(request).execute().body!!.string().trim()
                    val msg: Message = handler.obtainMessage()
                    val b: Bundle = Bundle()
                    // Success and failure send the same message key and differ only in
                    // uploadresult, which holds either the server reply or the localized error
                    // string.
                    b.putString("message", "uploadfinished")
                    b.putString("uploadresult", result)
                    msg.data = b
                    handler.sendMessage(msg)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    val msg: Message = handler.obtainMessage()
                    val b: Bundle = Bundle()
                    b.putString("message", "uploadfinished")
                    b.putString("uploadresult", publish.getString(R.string.error_occured))
                    msg.data = b
                    handler.sendMessage(msg)
                }
                finally
                {
                    // Runs after both the success path and the failure path.
                    publish.deleteZipFile()
                }
            }
            2-> {
                publish.checkPublishStatus()
            }
            // Mode 0 takes the same path as mode 2.
            0-> {
                publish.checkPublishStatus()
            }
            3-> {
                val dirname = publish.matchUid
                try {
                    // Form with a single "dirname" field
                    val content = FormBody.Builder().add("dirname", dirname).build()
                    val builder = Request.Builder()
                    builder.url(AppHelper.deleteReportUrl)
                    builder.method("POST", content)
                    val request = builder.build()
                    val result = HttpClient.client().newCall(request).execute().body!!.string().trim()
                    // Only an exact "OK" reply shows the localized success text; any other reply,
                    // including an empty one, is shown as the toast text unchanged.
                    if (result.trim()=="OK") AppHelper.showToast(publish,publish.resources.getString(R.string.delete_match_success),Toast.LENGTH_SHORT)
                    else AppHelper.showToast(publish,result,Toast.LENGTH_SHORT)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    AppHelper.showToast(publish,publish.resources.getString(R.string.error_occured),Toast.LENGTH_SHORT)
                }
                finally
                {
                    // Publish status is rechecked after every delete attempt, whether it succeeded
                    // or failed.
                    publish.checkPublishStatus()
                }
            }
            else -> {
                // Does nothing when no dialog is set; the field is then cleared to null either
                // way.
                publish.progressDialog?.dismiss()
                publish.progressDialog = null
            }
        }
    }
}
