/*
 * Registers the app's local database with the iss database library when this content provider is
 * initialised. A DBConfig builder collects the database file name, schema version, provider
 * authority and the bean classes that get tables. The finished config is then passed, with the
 * provider's context, to IssDBFactory.init. The class list in that chain is the full set of tables
 * this config declares.
 */
package com.telravan.haier.gradewine.db;

import com.iss.db.DBConfig;
import com.iss.db.IssContentProvider;
import com.iss.db.IssDBFactory;
import com.telravan.haier.gradewine.bean.AntifakeURLBean;
import com.telravan.haier.gradewine.bean.BigPicListBean;
import com.telravan.haier.gradewine.bean.BrandBean;
import com.telravan.haier.gradewine.bean.BrandWineDetailsBean;
import com.telravan.haier.gradewine.bean.BrandWineDetailsResult;
import com.telravan.haier.gradewine.bean.BrandWineListBean;
import com.telravan.haier.gradewine.bean.BrandWineListItemBean;
import com.telravan.haier.gradewine.bean.CollocationResult;
import com.telravan.haier.gradewine.bean.CollocationURLBean;
import com.telravan.haier.gradewine.bean.ExperienceDetailsResult;
import com.telravan.haier.gradewine.bean.HelpBean;
import com.telravan.haier.gradewine.bean.HomeExperienceListBean;
import com.telravan.haier.gradewine.bean.HomeListPagerBean;
import com.telravan.haier.gradewine.bean.HomeNewListBean;
import com.telravan.haier.gradewine.bean.HomeProfessionalListBean;
import com.telravan.haier.gradewine.bean.NewBean;
import com.telravan.haier.gradewine.bean.NewsDetailsResult;
import com.telravan.haier.gradewine.bean.ProfessionalDetailsResult;
import com.telravan.haier.gradewine.bean.User;
import com.telravan.haier.gradewine.bean.UserProfileBean;
import com.telravan.haier.gradewine.bean.VintageWineBean;
import com.telravan.haier.gradewine.bean.WhiteboardWineBean;
import com.telravan.haier.gradewine.bean.WhiteboardWineListBean;
import com.telravan.haier.gradewine.bean.WineDetailGrapeBean;
import com.telravan.haier.gradewine.bean.WineDetailLevelBean;
import com.telravan.haier.gradewine.bean.WineDetailResult;
import com.telravan.haier.gradewine.bean.WineManoeDetailsResult;
import com.telravan.haier.gradewine.bean.WineManorDetailsBean;
import com.telravan.haier.gradewine.bean.WineManorListBean;
import com.telravan.haier.gradewine.bean.WineManorListItemBean;
import com.telravan.haier.gradewine.persistence.bean.ExcepencePersistenceBean;
import com.telravan.haier.gradewine.persistence.bean.MyBrowsedWinePersistence;
import com.telravan.haier.gradewine.persistence.bean.MyWineBeanPersistence;
import com.telravan.haier.gradewine.persistence.bean.ProfessionPersistenceBean;

/**
 * Content provider whose only work here is the database setup in init; init overrides the base
 * class hook, and nothing in this class calls it directly.
 */
public class IssProvider extends IssContentProvider {

	@Override
	public void init() {
		// Each addTatble call adds one bean class to the config, and build() returns the DBConfig
		// holding all of them, so a bean class left out of this chain gets no table from this
		// config. MsgBean needs no import because it is in this same package. The authority string
		// equals the app's package name, and the version is fixed at 1.
		DBConfig dbConfig = new DBConfig.Builder().setName("gradewine.db")
				.setVersion(1).setAuthority("com.telravan.haier.gradewine")
				.addTatble(User.class).addTatble(MsgBean.class)
				.addTatble(UserProfileBean.class)
				.addTatble(HomeListPagerBean.class)
				.addTatble(HomeNewListBean.class)
				.addTatble(HomeProfessionalListBean.class)
				.addTatble(HomeExperienceListBean.class)
				.addTatble(NewBean.class)
				.addTatble(ExcepencePersistenceBean.class)
				.addTatble(ProfessionPersistenceBean.class)
				.addTatble(VintageWineBean.class).addTatble(BrandBean.class)
				.addTatble(WhiteboardWineBean.class)
				.addTatble(WhiteboardWineListBean.class)
				.addTatble(HelpBean.class)
				.addTatble(MyBrowsedWinePersistence.class)
				.addTatble(MyWineBeanPersistence.class)
				.addTatble(NewsDetailsResult.class)
				.addTatble(ExperienceDetailsResult.class)
				.addTatble(ProfessionalDetailsResult.class)
				.addTatble(BrandWineDetailsResult.class)
				.addTatble(BrandWineListItemBean.class)
				.addTatble(BrandWineDetailsBean.class)
				.addTatble(BrandWineListBean.class)
				.addTatble(WineManoeDetailsResult.class)
				.addTatble(WineManorDetailsBean.class)
				.addTatble(WineManorListBean.class)
				.addTatble(WineManorListItemBean.class)
				.addTatble(BigPicListBean.class)
				.addTatble(WineDetailGrapeBean.class)
				.addTatble(WineDetailLevelBean.class)
				.addTatble(WineDetailResult.class)
                .addTatble(CollocationURLBean.class)
				.addTatble(CollocationResult.class)
				.addTatble(AntifakeURLBean.class).build();
		// Runs only after build(), so the factory receives the complete table list together with
		// the provider's context from getContext().
		IssDBFactory.init(getContext(), dbConfig);
	}
}
