package app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.Toast
import com.ralrodex.shingo.R
import com.ralrodex.shingo.ShowReportPublish
import E1.i_2
import http.HttpClient
import v.d_2
import okhttp.A_2
import okhttp.C_2
import okhttp.H_2
import okhttp.b_2
import okhttp.s
import java.io.File
import java.util.ArrayList

/**
 * mode selects the job: 1 uploads the zip, 0 and 2 recheck publish status, 3 deletes the match
 * folder, and any other value dismisses reportData.
 */
class ReportPublishTask(val publish: ShowReportPublish, val mode: Int): Runnable {
    override fun run()
    {
        when (mode)
        {
            1 -> {
                val handler: Handler = publish.handler
                val zipfile = File(AppHelper.appDir, publish.zipFileName)
                zipfile.exists()
                zipfile.length()
                try {
                    val content = A_2()
                    content.c(C_2.f)
                    content.a(publish.zipFileName,
                        H_2(i_2.r("application/octet-stream"), File(AppHelper.appDir, publish.zipFileName)))
                    val reqbody = ProgressRequestBody(content.b(), publish)
                    val builder = d_2()
                    builder.b("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64; rv:85.0) Gecko/20100101 Firefox/85.0")
                    builder.e(AppHelper.uploadReportUrl)
                    builder.d("POST", reqbody)
                    val request = builder.a()
                    // The server reply is read whole and trimmed, then passed to the handler
                    // whatever it says.
                    val result = HttpClient.client().b(request).f().m.e().trim()
                    val msg: Message = handler.obtainMessage()
                    val b: Bundle = Bundle()
                    b.putString("message", "uploadfinished")
                    b.putString("uploadresult", result)
                    msg.data = b
                    handler.sendMessage(msg)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    // A failure sends the same "uploadfinished" message with error text, so the
                    // handler gets exactly one message per upload either way.
                    val msg: Message = handler.obtainMessage()
                    val b: Bundle = Bundle()
                    b.putString("message", "uploadfinished")
                    b.putString("uploadresult", publish.getString(R.string.error_occured))
                    msg.data = b
                    handler.sendMessage(msg)
                }
                finally
                {
                    // The zip is deleted after every attempt, successful or not.
                    publish.deleteZipFile()
                }
            }
            2-> {
                publish.checkPublishStatus()
            }
            0-> {
                publish.checkPublishStatus()
            }
            3-> {
                val dirname = publish.matchUid
                try {
                    // Form with a single "dirname" field
                    val names = ArrayList<String>()
                    val values = ArrayList<String>()
                    // The field name and its value are encoded with the same character set.
                    names.add(b_2.b("dirname", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91))
                    values.add(b_2.b(dirname, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91))
                    val content = s(names, values)
                    val builder = d_2()
                    builder.e(AppHelper.deleteReportUrl)
                    builder.d("POST", content)
                    val request = builder.a()
                    val result = HttpClient.client().b(request).f().m.e().trim()
                    // Only a reply of exactly "OK" counts as success; any other reply text is
                    // shown to the user.
                    if (result.trim()=="OK") AppHelper.showToast(publish,publish.resources.getString(R.string.delete_match_success),Toast.LENGTH_SHORT)
                    else AppHelper.showToast(publish,result,Toast.LENGTH_SHORT)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    AppHelper.showToast(publish,publish.resources.getString(R.string.error_occured),Toast.LENGTH_SHORT)
                }
                finally
                {
                    // Status is refreshed after every delete attempt, even a failed one.
                    publish.checkPublishStatus()
                }
            }
            else -> {
                publish.reportData?.dismiss()
                // Clearing the field keeps a later run from dismissing the same object again.
                publish.reportData = null
            }
        }
    }
}
