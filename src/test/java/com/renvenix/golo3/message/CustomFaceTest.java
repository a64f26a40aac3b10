package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.CustomFaceActivity;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job B12, custom faces: the face bar's "add" opens the custom faces; there a tap on "add" opens
 * the picture picker (no face is taken for deleting).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFaceTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register("13300133111", "Ida", "secret1");
		support.login("13300133111", "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void addOpensThePicturePicker() {
		Intent intent = new Intent(support.app, CustomFaceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		CustomFaceActivity faces = support.show(CustomFaceActivity.class, intent);
		GridView grid = (GridView) faces.findViewById(R.id.custom_face_gv);
		int add = grid.getChildCount() - 2;
		grid.performItemClick(grid.getChildAt(add), add, add);

		assertFalse(faces.isFinishing());
		assertEquals(SelectMoreImagesActivity.class.getName(),
				shadowOf(faces).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
