// Stand-in for the Dothan label-printer SDK's IDzPrinter (com.dothantech, a Bluetooth printer device, not served by the
// registry): only the types and fields this app uses.
package com.dothantech.printer;

public interface IDzPrinter {

    /** Where a printer is: its Bluetooth MAC address and the name it shows. */
    final class PrinterAddress {
        public final String macAddress;
        public final String shownName;

        public PrinterAddress(String macAddress, String shownName) {
            this.macAddress = macAddress;
            this.shownName = shownName;
        }
    }

    /** What a connected printer reports about itself. */
    final class PrinterInfo {
        public final String deviceName;
        public final String deviceAddress;

        public PrinterInfo(String deviceName, String deviceAddress) {
            this.deviceName = deviceName;
            this.deviceAddress = deviceAddress;
        }
    }

    enum PrinterState {
        Disconnected, Connected, Connected2
    }

    /** Progress reports of the connection (bonding); the stand-in makes none. */
    final class ProgressInfo {
        private ProgressInfo() {
        }
    }

    /** Progress reports of a print job: the job was printed, or not. */
    enum PrintProgress {
        Success, Failed
    }
}
