/*
 * Loads the bundled default task configuration on a disk IO thread and stores it in the shared
 * DataManager. The asset text is parsed as one JSON object: its "center_config" string becomes the
 * CenterConfig, and each entry of its "task" array becomes a SprintTask keyed by its taskKey. Call
 * loadConfigAsync once the Context is ready; SprintTasks reads the tasks and center config that
 * this fills in.
 */
package app.core

import android.content.Context
import com.google.gson.Gson
import com.fentalix.earn.common.log.LocalLogAnnoTag
import org.json.JSONObject

@LocalLogAnnoTag("ConfigManager")
class ConfigManager {
    companion object {
        /**
         * Built once on first access; the SYNCHRONIZED mode makes concurrent first calls share one
         * instance.
         */
        val instance : ConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigManager() }
    }
    private fun loadDefaultConfig(context: Context) {
        val jsonString = StreamUtils.readString(context.assets.open("sprint_task_default.json"), "utf-8")
        if(jsonString!=null) {
            Logger.info("任务配置：$jsonString")
            val jsonObject = JSONObject(jsonString)
            val taskArray = jsonObject.optJSONArray("task")
            val taskMap = DataManager.getInstance().tasks
            // The center config is assigned even if no tasks parse, so limit checks can read it
            // first.
            val centerConfig: CenterConfig = Gson().fromJson<CenterConfig>(
                jsonObject.optString("center_config"),
                CenterConfig::class.java
            )
            DataManager.getInstance().centerConfig = centerConfig
            if (taskArray != null) {
                try {
                    for (i in 0..taskArray.length()) {
                        val data: SprintTask? =
                            Gson().fromJson<SprintTask>(taskArray.optString(i), SprintTask::class.java)
                        // Tasks with the same taskKey overwrite each other, so the last entry in
                        // the array wins.
                        if (data != null) {
                            taskMap.put(data.taskKey, data)
                        }
                    }
                    Logger.info("任务配置解析成功")
                } catch (e: Exception) {
                    Logger.error("任务配置解析失败：${e.message}")
                }
            }
        }
    }

    fun loadConfigAsync(context: Context) {
        AppThreads.executeOnDiskIO {
            loadDefaultConfig(context)
        }
    }
}
