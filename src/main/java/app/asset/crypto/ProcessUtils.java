/*
 * Finds the name of the process the code runs in by trying three sources in turn. First a static
 * method called by reflection on a class loaded through the framework class loader, then a file
 * read up to its first zero byte, and finally the ActivityManager list of running processes
 * matched by PID. Each source returns an empty string on failure, and getCurrentProcessName moves
 * on only when it gets an empty string. isMainProcess compares the result with the package name,
 * which Android uses as the default process name.
 */
package app.asset.crypto;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.manager.manager.base.base.StringDecoder;
import app.manager.manager.base.base.StringDecoder2;

public final class ProcessUtils {
    /**
     * 获取当前进程名称
     *
     * @param context Context实例
     * @return 进程名称，获取失败返回空字符串
     */
    public static String getProcessName(Context context) {
        // 获取当前进程的PID
        final int currentPid = android.os.Process.myPid();

        // 获取ActivityManager系统服务
        final ActivityManager manager = (ActivityManager)
                context.getSystemService(StringDecoder.decode(new byte[]{}, 196));

        // 获取所有运行中的进程信息
        final List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();

        // 若进程列表为空，返回空字符串
        if (processes == null) {
            return "";
        }

        // 遍历进程列表，查找匹配当前PID的进程信息并返回
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == currentPid) {
                return processInfo.processName;
            }
        }

        // 未找到匹配的进程信息，返回空字符串
        return "";
    }

    public static boolean isMainProcess(Context context) {
        final String packageName = context.getPackageName();
        final String processName = getCurrentProcessName(context);
        // True only when a name was found and equals the package name. A secondary process named,
        // for example, package:remote gives false.
        return packageName.equals(processName) && processName.length() > 0;
    }
    /**
     * 通过反射获取当前进程名称
     *
     * @param context Context实例
     * @return 进程名称，获取失败返回空字符串
     */
    public static String getProcessNameReflectively(Context context) {
        // 1. 加载类
        final String className = StringDecoder2.decode(new byte[]{}, 41);
        final Class<?> clazz;
        try {
            // Passing false loads the class without running its static initialisers. The loader is
            // the one that loaded the framework's Application class.
            clazz = Class.forName(
                    className,
                    false,
                    Application.class.getClassLoader()
            );
        } catch (final Throwable e) {
            // 打印异常堆栈并返回空字符串
            e.printStackTrace();
            return "";
        }

        // 2. 获取静态方法
        final String methodName = StringDecoder.decode(new byte[]{}, 70);
        try {
            // getDeclaredMethod finds only a parameterless method declared on that class itself.
            // Invoking it with a null receiver works only for a static method; any failure,
            // including a non-static method, ends in the catch.
            final Method method = clazz.getDeclaredMethod(methodName);

            // 3. 设置方法可访问并调用
            method.setAccessible(true);
            final Object value = method.invoke(null);

            // 4. 验证返回值类型并返回
            return value instanceof String ? (String) value : "";
        } catch (final Throwable e) {
            // 打印异常堆栈并返回空字符串
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 从文件读取进程名称
     *
     * @return 进程名称，获取失败返回空字符串
     */
    public static String readProcessNameFromFile() {
        final String path = StringDecoder.decode(new byte[]{}, 245);
        FileInputStream fis = null;
        try {
            // 打开文件输入流
            fis = new FileInputStream(path);

            // 准备字节缓冲区（最多256字节）
            final byte[] buffer = new byte[256];
            int length = 0;
            int b;

            // 读取字节直到遇到零字节、文件结束或缓冲区满
            while ((b = fis.read()) > 0 && length < buffer.length) {
                buffer[length++] = (byte) b;
            }

            // 若读取到数据，将字节数组转换为字符串并返回
            if (length > 0) {
                // The charset is named by a decoded string. An unsupported name throws, the
                // exception is caught, and the method returns an empty string.
                return new String(buffer, 0, length, StringDecoder2.decode(new byte[]{}, 36));
            }
        } catch (final Throwable e) {
            // 打印异常堆栈
            e.printStackTrace();
        } finally {
            // 关闭文件流
            try {
                fis.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        // 读取失败或未获取到数据，返回空字符串
        return "";
    }

    /**
     * 获取当前进程名称，优先使用反射方式，失败时降级到文件读取
     *
     * @param context Context实例
     * @return 进程名称，获取失败返回空字符串
     */
    public static String getCurrentProcessName(Context context) {
        // 优先使用反射方式获取
        String processName = getProcessNameReflectively(context);

        // 若反射方式失败，降级到文件读取
        if (processName.isEmpty()) {
            processName = readProcessNameFromFile();
            // 若文件读取也失败，最后降级到ActivityManager方式
            if (processName.isEmpty()) processName = getProcessName(context);
        }

        return processName;
    }
}
