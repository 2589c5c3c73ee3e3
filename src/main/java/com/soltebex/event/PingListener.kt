package com.soltebex.event

import com.soltebex.ping.model.PingResult
import com.soltebex.ping.model.UtbPingsStats

/**
 * 监听 ping 操作的回掉接口
 * 注意回调方法不是在主线程中执行的
 *
 */
interface PingListener {
    /**
     * ping 单次执行之后的回调结果
     * @param result PingResult
     */
    fun onResult(result: PingResult?)

    /**
     * ping 执行完毕之后将汇总的统计数据返回
     * @param pingStats UtbPingsStats
     */
    fun onFinish(pingStats: UtbPingsStats?)
}
