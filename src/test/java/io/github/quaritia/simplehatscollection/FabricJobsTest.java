/*
 * Runs the shared loader jobs with the host started as Fabric.
 */
package io.github.quaritia.simplehatscollection;

import org.junit.jupiter.api.BeforeAll;

class FabricJobsTest extends LoaderJobsTest {
	@BeforeAll
	static void startFabric() throws Exception {
		start("fabric");
	}
}
