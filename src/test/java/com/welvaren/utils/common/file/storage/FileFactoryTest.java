package com.welvaren.utils.common.file.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.file.FileUtils;
import com.welvaren.utils.common.file.storage.category.MediaCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileFactoryTest {

    @Test
    public void fileOpenedThroughTheFactoryLandsAtItsPathAndReadsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = context.getExternalFilesDir(null).getAbsolutePath() + "/saves/slot1.txt";

        FileEntity entity = FileFactory.create(context, path).openEntity();
        assertEquals(path, entity.getPath());
        assertTrue(new File(entity.getPath()).isFile());

        Ut.writeStrDataByFile(entity.getPath(), "level=7", false);
        assertEquals("level=7", Ut.readTxtContentByFile(entity.getPath(), "UTF-8"));

        // a relative path goes under its category directory of the storage root
        FileEntity download = FileFactory.create(context, "saves/slot2.txt", MediaCategory.getDownloadsType()).newEntity();
        assertEquals(FileUtils.getStorageRoot(context) + "/Download/saves/slot2.txt", download.getPath());
    }
}
