package ci.gouv.dgbf.extension.server.service.impl;

import java.util.Collection;

/**
 * Base of the REST services: gives them a formatter of French log lines.
 */
public abstract class AbstractServiceImpl {

    protected final LogMessageFormatter logMessageFormatter = new LogMessageFormatter();

    /** Formats the log lines of finished lookups. */
    public static class LogMessageFormatter {

        public String formatDoneGetCollectionBy(String name, String by, Object values, Collection<?> result) {
            // Calls result.size(), so a null result throws; pass an empty collection for nothing
            // found.
            return String.format("Collection de %s obtenue par %s = %s. #%d", name, by, values, result.size());
        }

        public String formatDoneGetInstanceBy(String name, String by, Object value, Object result) {
            // Logs only whether something was found, never the found object itself.
            return String.format("%s obtenu par %s = %s. Trouvé : %s", name, by, value, result != null);
        }
    }
}
