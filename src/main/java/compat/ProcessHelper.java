package compat;

/**
 * Process calls that exist only from API 26.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    public static Process destroyForcibly(Process process) {
        return process.destroyForcibly();
    }
}
