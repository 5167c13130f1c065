/*
 * Contract with ready, start and stop calls, removal of an old file, an amplitude reading and a
 * file path.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface RecordStrategy {

    void ready();

    void start();

    void stop();

    void deleteOldFile();

    double getAmplitude();

    String getFilePath();
}
