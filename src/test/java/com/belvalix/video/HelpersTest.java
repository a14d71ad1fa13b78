/*
 * Tests two FragmentTab1 helpers without opening any screen: saving a URL's body to a file through
 * a local Site server, and taking a thumbnail URL out of page HTML. A custom Robolectric runner
 * changes which org.apache.http classes the download code loads.
 */
package com.belvalix.video;

import static org.junit.Assert.assertEquals;

import com.videobash.Site;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.nio.file.Files;

@RunWith(HelpersTest.RealHttpClientRunner.class)
public class HelpersTest {
	/** Keeps android-all's old org.apache.http classes from shadowing httpclient's. */
	public static class RealHttpClientRunner extends RobolectricTestRunner {
		public RealHttpClientRunner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
			// doNotAcquirePackage makes Robolectric load every class under this prefix from the
			// test classpath instead of instrumenting it.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void downloadWithHttpClientSavesWhatTheServerAnswers() throws Throwable {
		File catalogue = tmp.newFolder();
		Files.write(new File(catalogue, "a.mp4").toPath(), "the video".getBytes());
		Files.write(new File(catalogue, "index.txt").toPath(), "a.mp4\ta.jpg\t0:09\tA\n".getBytes());
		// Port 0 lets the system pick a free port, read back by site.port(); the single index line
		// makes a.mp4 video 0, which /stream/0 serves.
		Site site = new Site(catalogue, 0);
		File saved = new File(tmp.getRoot(), "a.mp4");
		try {
			FragmentTab1.downloadWithHttpClient("http://127.0.0.1:" + site.port() + "/stream/0", saved);
		} finally {
			// Stopping in finally frees the port even when the download throws.
			site.stop();
		}
		assertEquals("the video", new String(Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void getThumbTakesThePagesThumbnailUrl() {
		FragmentTab1 tab = new FragmentTab1();
		// getThumb swaps hqdefault.jpg for default.jpg; a page without the thumbnailUrl link, or
		// empty input, gives "".
		assertEquals("http://img.example/v/default.jpg", tab.getThumb("<head><link itemprop=\"thumbnailUrl\" href=\"http://img.example/v/hqdefault.jpg\"></head>"));
		assertEquals("", tab.getThumb("<head><title>none</title></head>"));
		assertEquals("", tab.getThumb(""));
	}
}
