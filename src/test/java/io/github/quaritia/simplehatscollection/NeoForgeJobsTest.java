/*
 * Runs the shared loader jobs with the host started as NeoForge.
 */
package io.github.quaritia.simplehatscollection;

import org.junit.jupiter.api.BeforeAll;

class NeoForgeJobsTest extends LoaderJobsTest {
	@BeforeAll
	static void startNeoForge() throws Exception {
		start("neoforge");
	}
}
