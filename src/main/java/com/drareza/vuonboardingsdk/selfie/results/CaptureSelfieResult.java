package com.drareza.vuonboardingsdk.selfie.results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Results of the liveness tests of one selfie capture, one per attempt, returned in the
 * "captureSelfieResult" extra.
 */
public class CaptureSelfieResult implements Serializable {

    private final List<TestResult> testResults = new ArrayList<>();

    public void addTestResult(TestResult testResult) {
        testResults.add(testResult);
    }

    public List<TestResult> getTestResults() {
        return testResults;
    }
}
